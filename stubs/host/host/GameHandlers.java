/*
 * The stand-in game server's handlers (see GameServer) for the scratch card, the daily check-in,
 * the spin purchases with stars and with diamonds, and the apps list of the more-games screen.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class GameHandlers {
    private static final String SCRATCH = "rzjEC/+uhNAREBlE+SrJW92N/9BDtHmsfm2fApWr6pybnabOaInnTt0Nlsc8q3MRSbOBzQURZ8VT7UCwlDP2XQ==";
    private static final String CHECK_IN_LIST = "rzjEC/+uhNAREBlE+SrJW7Ruw7szErPtykv4Agn0XVZ0WqRZDW+hEUZZmKQkougCXokk9WWM+r/KjJQr+YqGGQ==";
    private static final String CHECK_IN = "rzjEC/+uhNAREBlE+SrJW4WwcoXkhAGcnc3BCeop88SPPrxTZkNevQsQ+jGeTeEI69RJA+wMWHGfOTf+tJbOjw==";
    private static final String BUY_SPIN = "rzjEC/+uhNAREBlE+SrJW6Xkj1JT51JHrRZjzNr8xkhXDGR+Js7+y0u7HgYoOsyNxe0XHkRuwXRIg/1dAfRwRA==";
    private static final String APPS = "/apis/getAdsApps/";

    private GameHandlers() {
    }

    static void register(GameServer server) {
        State state = server.state;
        server.on(SCRATCH, request -> scratch(state, request));
        server.on(CHECK_IN_LIST, request -> checkInList(state, request.user()));
        server.on(CHECK_IN, request -> checkIn(state, request));
        server.on(BUY_SPIN, request -> buySpins(state, request.user(), request.intParam("spin"), request.intParam("coin"),
                setting(state, request.user().countryCode.equals("IN") ? "spin_coin_rate_india" : "spin_coin_rate")));
        server.onEmptyKey(request -> "RedSpinChance".equals(request.param("freespinchance")), request -> buySpins(state,
                request.user(), request.intParam("spin"), request.intParam("spin") * setting(state, "rate"), setting(state, "rate")));
        server.onPath(APPS, request -> apps(state, request.path.substring(APPS.length())));
    }

    private static int setting(State state, String name) {
        return Integer.parseInt(state.settings.get(name).getAsString());
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** A scratch adds its prize, once per wait; a refusal names the time of the last scratch. */
    private static JsonObject scratch(State state, GameServer.Request request) {
        State.User user = request.user();
        long now = System.currentTimeMillis();
        JsonObject reply;
        if (user.lastScratch > 0 && now < user.lastScratch + setting(state, "scratch_wait_minutes") * 60_000L) {
            reply = GameServer.error("Your next scratch card is not open yet");
        } else {
            user.coins += request.intParam("win_coin");
            user.lastScratch = now;
            reply = GameServer.ok("Scratch saved");
        }
        JsonObject data = new JsonObject();
        data.addProperty("coin_balance", String.valueOf(user.coins));
        reply.add("data", data);
        reply.addProperty("last_scratch_time", format(user.lastScratch));
        return reply;
    }

    /** The nine days: done (2) up to the days checked in, then the next open (1) unless done today, the rest locked (0). */
    private static JsonObject checkInList(State state, State.User user) {
        JsonArray days = new JsonArray();
        for (int day = 1; day <= state.checkInCoins.length; day++) {
            JsonObject item = new JsonObject();
            item.addProperty("day", day);
            item.addProperty("coin", String.valueOf(state.checkInCoins[day - 1]));
            item.addProperty("checkin", day <= user.checkInDays ? 2
                    : day == user.checkInDays + 1 && !State.today().equals(user.lastCheckIn) ? 1 : 0);
            days.add(item);
        }
        JsonObject reply = GameServer.ok("Check-in days");
        reply.add("data", days);
        return reply;
    }

    private static JsonObject checkIn(State state, GameServer.Request request) {
        State.User user = request.user();
        int day = request.intParam("day");
        if (State.today().equals(user.lastCheckIn) || day != user.checkInDays + 1 || day > state.checkInCoins.length) {
            return GameServer.error("This day is not open for check-in");
        }
        user.coins += state.checkInCoins[day - 1];
        user.checkInDays = day;
        user.lastCheckIn = State.today();
        return GameServer.ok("Checked in for day " + day);
    }

    /** Spins bought at the given rate: the price must be spins times the rate and within the balance. */
    private static JsonObject buySpins(State state, State.User user, int spins, int price, int rate) {
        if (spins < 1 || price != spins * rate) {
            return GameServer.error("The price does not match the spins");
        }
        if (user.coins < price) {
            return GameServer.error("You do not have enough stars for " + spins + " spins");
        }
        user.coins -= price;
        user.spinsLeft += spins;
        JsonObject reply = GameServer.ok("Spins bought");
        reply.add("user", state.loginReply(user).get("user"));
        return reply;
    }

    /** The other apps on offer: every app but the one that asks. */
    private static JsonObject apps(State state, String packageName) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> app : state.apps.entrySet()) {
            if (!app.getKey().equals(packageName)) {
                JsonObject item = new JsonObject();
                item.addProperty("name", app.getValue());
                item.addProperty("link", "market://details?id=" + app.getKey());
                list.add(item);
            }
        }
        JsonObject reply = GameServer.ok("Apps");
        reply.add("ads_data", list);
        return reply;
    }
}
