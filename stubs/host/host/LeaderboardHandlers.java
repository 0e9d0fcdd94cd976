/*
 * The stand-in game server's leaderboards (see GameServer): the blue and red diamond boards and the
 * stars board, ranked from the users that the server keeps. A board lists the users who hold some
 * of what it counts, highest first, and needs a signed-in user that the server knows.
 *
 * The blue and red boards send the same request: the empty key and no parameters. Only the sender
 * differs (the User-Id header), so the sender's country picks the board, as on the phone: the home
 * screen raises the blue card's flag only for India users and the red (green) card's only for the
 * others. An India user gets India's users by diamonds, any other user the other countries' users.
 * The stars board names itself in its "board" parameter and ranks every user by stars.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

final class LeaderboardHandlers {
    private LeaderboardHandlers() {
    }

    static void register(GameServer server) {
        server.onEmptyKey(request -> request.params.isEmpty(), request -> {
            State.User sender = request.user("Please sign in again");
            boolean india = sender.countryCode.equals("IN");
            return ranking(server.state, user -> user.countryCode.equals("IN") == india, user -> user.diamonds);
        });
        server.onEmptyKey(request -> request.params.size() == 1 && request.param("board").equals("stars"), request -> {
            request.user("Please sign in again");
            return ranking(server.state, user -> true, user -> user.stars);
        });
    }

    private static JsonElement ranking(State state, Predicate<State.User> member, ToLongFunction<State.User> score) {
        List<State.User> ranked = new ArrayList<>();
        for (State.User user : state.users.values()) {
            if (member.test(user) && score.applyAsLong(user) > 0) {
                ranked.add(user);
            }
        }
        ranked.sort(Comparator.comparingLong(score).reversed());
        JsonArray data = new JsonArray();
        for (State.User user : ranked) {
            JsonObject row = new JsonObject();
            row.addProperty("name", user.name);
            row.addProperty("score", String.valueOf(score.applyAsLong(user)));
            data.add(row);
        }
        JsonObject reply = GameServer.ok("Leaderboard");
        reply.add("data", data);
        return reply;
    }
}
