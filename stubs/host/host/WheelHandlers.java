/*
 * The stand-in game server's handlers for the lucky wheel, the lucky number wheel and the daily
 * jackpot spin (see GameServer): the spin info, the spin results of both wheels, the video bonus
 * spins and the two requests of the daily spin, which carry an empty key.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.UUID;

final class WheelHandlers {
    static final String SPIN_INFO = "rzjEC/+uhNAREBlE+SrJW/mWtxDPt/aS6zlU1XUYXwVLsa1Pwan4L1atQlSOoI9F2KWV/uZWm0XhubchzhZQ4g==";
    static final String VIDEO_BONUS = "rzjEC/+uhNAREBlE+SrJW+8mGZLmZutQmzYty7cnKk0cVfu0vP7KBbqw2RzpQJlQfU2PFFx7g6xYO9cLMQoX0g==";
    /** The code of the one-time daily video chance, which the lucky wheel sends with its bonus. */
    static final String CHANCE_CODE = "1";

    private WheelHandlers() {
    }

    static void register(GameServer server) {
        server.on(SPIN_INFO, WheelHandlers::spinInfo);
        // The wheels post their spins on the spin chances' key, with their own "spinwheeltype".
        server.on(SpinChanceHandlers.SPIN, request -> request.params.containsKey("spinwheeltype"), WheelHandlers::spin);
        server.on(VIDEO_BONUS, WheelHandlers::videoBonus);
        server.onEmptyKey(request -> request.params.containsKey("user_id") && !request.params.containsKey("freespinchance"),
                WheelHandlers::jackpotStatus);
        server.onEmptyKey(request -> "jackpot".equals(request.param("freespinchance")), WheelHandlers::jackpotReward);
    }

    private static JsonElement spinInfo(GameServer.Request request) {
        State.User user = request.user("Please sign in again.");
        if (user.taskId.isEmpty()) {
            user.taskId = UUID.randomUUID().toString();
        }
        JsonObject reply = reply("Spins of the day", user);
        JsonObject data = reply.getAsJsonObject("data");
        data.addProperty("chance_code", CHANCE_CODE);
        data.addProperty("spin_status", State.today().equals(user.videoBonusDay) ? "1" : "0");
        // 1 once the user has watched a free-spin video today, which opens the free-spin screen's other chances.
        boolean videoToday = user.lastVideoChance > 0 && State.today().equals(
                Instant.ofEpochMilli(user.lastVideoChance).atZone(ZoneId.systemDefault()).toLocalDate().toString());
        reply.addProperty("is_unity_video_watch", videoToday ? 1 : 0);
        return reply;
    }

    /** A spin of either wheel: the spin used, the coins won and an extra spin won are counted. */
    private static JsonElement spin(GameServer.Request request) {
        State.User user = request.user("Please sign in again.");
        if (!request.param("task_id").equals(user.taskId)) {
            return GameServer.error("This spin has already been counted.");
        }
        int used = request.intParam("used_spin");
        if (used > user.spinsLeft) {
            return GameServer.error("You have no spins left.");
        }
        user.spinsLeft += request.intParam("extra_spin") + request.intParam("spin_count") - used;
        user.coins += request.intParam("win_coin");
        user.taskId = UUID.randomUUID().toString();
        return reply("Spin counted", user);
    }

    private static JsonElement videoBonus(GameServer.Request request) {
        State.User user = request.user("Please sign in again.");
        if (State.today().equals(user.videoBonusDay)) {
            return GameServer.error("You have already taken today's video spins.");
        }
        user.videoBonusDay = State.today();
        user.spinsLeft += request.intParam("spin_count");
        return reply("Video spins added", user);
    }

    private static JsonElement jackpotStatus(GameServer.Request request) {
        State.User user = request.user("Please sign in again.");
        if (State.today().equals(user.jackpotDay)) {
            return GameServer.error("You have played today's jackpot spin. Come back tomorrow.");
        }
        if (user.taskId.isEmpty()) {
            user.taskId = UUID.randomUUID().toString();
        }
        return reply("Jackpot spin open", user);
    }

    private static JsonElement jackpotReward(GameServer.Request request) {
        State.User user = request.user("Please sign in again.");
        if (State.today().equals(user.jackpotDay)) {
            return GameServer.error("You have played today's jackpot spin. Come back tomorrow.");
        }
        user.jackpotDay = State.today();
        user.coins += request.intParam("coin_amount");
        user.spinsLeft += request.intParam("chance_amount");
        JsonObject reply = GameServer.ok("Jackpot reward added");
        // Played today: the play hub hides the jackpot card until tomorrow.
        reply.addProperty("daily_spin_jp_show", "0");
        return reply;
    }

    /** A success with the user's balance, spins and round, and the hourly scratch's wait. */
    private static JsonObject reply(String message, State.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("coin_balance", String.valueOf(user.coins));
        data.addProperty("remaining_spins", String.valueOf(user.spinsLeft));
        data.addProperty("task_id", user.taskId);
        JsonObject reply = GameServer.ok(message);
        reply.add("data", data);
        SpinChanceHandlers.addHourlyScratch(reply, user);
        return reply;
    }
}
