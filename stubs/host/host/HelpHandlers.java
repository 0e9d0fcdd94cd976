/*
 * The stand-in game server's handlers (see GameServer) for the notifications, invites and help
 * screens: the notifications every user sees, the users who joined with this user's refer code,
 * and the user's help queries, stored when sent and listed with their replies.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HelpHandlers {
    /** What a help query costs, as the help screen takes it off the balance it shows. */
    static final int QUERY_COST = 50;

    private HelpHandlers() {
    }

    static void register(GameServer server) {
        State state = server.state;
        // SpinMasterNotificationMessage: the notifications, newest first.
        server.on("rzjEC/+uhNAREBlE+SrJW/XuzB+4cFfSnAWB7tqymCS7TsPsJvfwm2JeSvVlzWijGuFKzD4DZplTlVpwY10frw==", request -> {
            request.user("Please login again.");
            JsonArray data = new JsonArray();
            for (int i = state.notifications.size() - 1; i >= 0; i--) {
                State.Notification notification = state.notifications.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("title", notification.title);
                item.addProperty("message", notification.message);
                item.addProperty("date", notification.date);
                data.add(item);
            }
            return list(data, "No notifications yet.", "data");
        });
        // SpinMasterMyInviteRefer: the users who joined with this user's refer code.
        server.on("rzjEC/+uhNAREBlE+SrJW3uuwyWPR36SbiBFt6OT8QZwB0UL+s4zjD90z3HZ4oyt5JbShVPW6n6aedL/qj0GEA==", request -> {
            State.User user = request.user("Please login again.");
            JsonArray data = new JsonArray();
            for (State.User friend : state.users.values()) {
                if (friend.referredBy.equals(user.referCode)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", friend.name);
                    item.addProperty("date", friend.joinedAt);
                    item.addProperty("image_url", friend.profileImage);
                    item.addProperty("status", friend.inviteStatus);
                    data.add(item);
                }
            }
            return list(data, "You have not invited anyone yet.", "data");
        });
        // SpinMasterHelp: a query is stored as pending and costs the user QUERY_COST coins.
        server.on("rzjEC/+uhNAREBlE+SrJW425cdbT5Putn6GK5BXYzxleBD+PpjP2gA/bbQY/Xo18vDBQ8Qw39HEuOsW5XdaqQw==", request -> {
            State.User user = request.user("Please login again.");
            String query = request.param("query").trim();
            if (query.isEmpty()) {
                return GameServer.error("Please write your problem.");
            }
            state.helpQueries.add(new State.HelpQuery(user.id, query));
            user.coins -= QUERY_COST;
            return GameServer.ok("Your query has been sent. We will reply soon.");
        });
        // SpinMasterGetHelpHistory: the user's queries, oldest first, with their replies.
        server.on("rzjEC/+uhNAREBlE+SrJW6iOSHeuYvZMZSdGKTaE25H0Z/aslwEZeIz4iZj3elzu2dVgXODeF+lBpm1IY1ecmQ==", request -> {
            State.User user = request.user("Please login again.");
            JsonArray history = new JsonArray();
            for (State.HelpQuery query : state.helpQueries) {
                if (query.userId == user.id) {
                    JsonObject item = new JsonObject();
                    item.addProperty("left_date", query.date);
                    item.addProperty("left_chat", query.query);
                    item.addProperty("right_date", query.replyDate);
                    item.addProperty("right_chat", query.reply);
                    item.addProperty("status", query.status);
                    history.add(item);
                }
            }
            return list(history, "You have not asked anything yet.", "history");
        });
    }

    /** Status 1 with the rows under the given name, or an error with the message when there are none. */
    private static JsonObject list(JsonArray rows, String emptyMessage, String name) {
        if (rows.isEmpty()) {
            return GameServer.error(emptyMessage);
        }
        JsonObject reply = GameServer.ok("Success");
        reply.add(name, rows);
        return reply;
    }
}
