/*
 * The stand-in game server's answers to the account screens (see GameServer): the India package
 * request, the payout request, the user's request history and the cancel of a pending request. A
 * request costs the package's coins from the balance the server holds; a cancel gives them back.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class AccountHandlers {
    private AccountHandlers() {
    }

    static void register(GameServer server) {
        State state = server.state;
        // The India package request (SpinMasterINDetails): a mobile number, the package's amount and coins.
        server.on("rzjEC/+uhNAREBlE+SrJW4ntwOcgMv0T+nVzLX+o3awgKFZEDAzozoMTLqJS6AA9VEld6jaBu9OUpnzuOGrKAQ==",
                request -> redeem(state, request, "1", "packages_json"));
        // The payout request (SpinMasterOutDetails): a PayPal email, the option's amount and coins.
        server.on("rzjEC/+uhNAREBlE+SrJW4ntwOcgMv0T+nVzLX+o3awLUMW+VpGs0J8hZnQjUJ9Ccr7/N2OX9sEXA5QDB6g+fMi/EPLzy+qYIuQpq4DKz9M=",
                request -> redeem(state, request, "2", "history"));
        // The request history (SpinMasterLeaderboardList): the signed-in user's requests, newest first.
        server.on("rzjEC/+uhNAREBlE+SrJW0lD4xAMGBsmY7lA9UK1a3wdUsK4Sjcd+hRROjynvksU3+t+5agqys/xbp396Ny2wQ==",
                request -> history(state, request.user("Please sign in again.")));
        // The cancel of a pending request (SpinMasterLeaderboardDetails).
        server.on("rzjEC/+uhNAREBlE+SrJWz7R0gtDeLMpiNKQoNXCKpSlOEIfuuCYeJNCAY1mPa0ejVkiDxW9WSGW9tQTIiXkEQ==",
                request -> cancel(state, request));
    }

    /** A request for one of the packages that the settings under listKey offer, paid with its coins. */
    private static JsonElement redeem(State state, GameServer.Request request, String type, String listKey) {
        State.User user = request.user("Please sign in again.");
        int amount = request.intParam("amount");
        int coin = request.intParam("coin");
        JsonObject offered = null;
        for (JsonElement element : JsonParser.parseString(state.settings.get(listKey).getAsString()).getAsJsonArray()) {
            JsonObject option = element.getAsJsonObject();
            if (option.get("amount").getAsInt() == amount && option.get("coin").getAsInt() == coin) {
                offered = option;
            }
        }
        if (offered == null) {
            return GameServer.error("This package is not offered.");
        }
        if (user.coins < coin) {
            return GameServer.error("You do not have enough stars for this request.");
        }
        user.coins -= coin;
        State.Redemption redemption = state.addRedemption(user);
        redemption.type = type;
        redemption.mobile = request.param("mobile");
        redemption.email = request.param("email");
        redemption.ffId = request.param("ff_id");
        redemption.amount = amount;
        redemption.charges = amount * offered.get("gst").getAsInt() / 100;
        redemption.coin = coin;
        return GameServer.ok("Your request has been received.");
    }

    private static JsonElement history(State state, State.User user) {
        JsonArray items = new JsonArray();
        for (int i = state.redemptions.size() - 1; i >= 0; i--) {
            State.Redemption redemption = state.redemptions.get(i);
            if (redemption.userId != user.id) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("request_id", String.valueOf(redemption.id));
            item.addProperty("type", redemption.type);
            item.addProperty("email", redemption.email);
            if (!redemption.mobile.isEmpty()) {
                item.addProperty("mobile", redemption.mobile);
            }
            item.addProperty("amount", String.valueOf(redemption.amount));
            item.addProperty("charges", String.valueOf(redemption.charges));
            item.addProperty("payment", redemption.type.equals("1") ? redemption.mobile : redemption.email);
            item.addProperty("status", redemption.status);
            item.addProperty("editable", redemption.status.equals("0") ? "0" : "1");
            item.addProperty("register_date", redemption.registerDate);
            item.addProperty("solve_date", redemption.solveDate);
            if (!redemption.remark.isEmpty()) {
                item.addProperty("remark", redemption.remark);
            }
            items.add(item);
        }
        JsonObject reply = GameServer.ok(items.isEmpty() ? "No requests yet." : "Your requests.");
        reply.add("items", items);
        return reply;
    }

    /** Cancels the user's pending request and gives its coins back. */
    private static JsonElement cancel(State state, GameServer.Request request) {
        State.User user = request.user();
        for (State.Redemption redemption : state.redemptions) {
            if (user != null && redemption.userId == user.id && redemption.id == request.intParam("request_id")) {
                if (!redemption.status.equals("0")) {
                    break;
                }
                redemption.status = "2";
                redemption.remark = request.param("remark").isEmpty() ? "Cancelled by the user" : request.param("remark");
                redemption.solveDate = State.now();
                user.coins += redemption.coin;
                return GameServer.ok("Your request has been cancelled.");
            }
        }
        return GameServer.error("This request can no longer be cancelled.");
    }
}
