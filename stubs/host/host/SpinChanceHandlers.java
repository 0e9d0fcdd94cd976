/*
 * The stand-in game server's handlers for the free spin chance screens (see GameServer): the delay
 * before the next free-spin video, the spin chances that the free-spin screen, the 4/10/15-spin
 * wheels and the spin-win screen post (told apart by their "freespinchance" kind), and the hourly
 * scratch card. Each adds the spins to the signed-in user and answers the spins it now has.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SpinChanceHandlers {
    static final String DELAY = "rzjEC/+uhNAREBlE+SrJW6LE3rkxGMHXLtkc7P0mAnhtCYhghY0SMb/CSSjmWhdH6VGNm7gp2OoAJS6Ylctp0Q==";
    static final String SPIN = "rzjEC/+uhNAREBlE+SrJW6rexZba9JNdM97GdAtfhCfNmwhurf64R8NnoRroJmWRFrIY9L7UqPsmRy/tO/Yb+g==";
    static final String HOURLY_SCRATCH = "elE2VjZJ7qWbpM8du4DrWEJlkD7IQIBjFjnVvnfcu3KNfbwDm4U+FZL6MSY27T8xtjoG8EZMBeEMjpo3graKUVKDSh10piuGdJH8BSut+K8=";
    /** Minutes from one free-spin video chance to the next, and from one hourly scratch card to the next. */
    static final int VIDEO_DELAY_MINUTES = 30;
    static final int SCRATCH_MINUTES = 60;

    private SpinChanceHandlers() {
    }

    static void register(GameServer server) {
        server.on(DELAY, SpinChanceHandlers::videoDelay);
        server.on(SPIN, SpinChanceHandlers::freeSpinChance);
        server.on(HOURLY_SCRATCH, SpinChanceHandlers::hourlyScratch);
    }

    /** Delay type 1: the video may be watched now; type 2: only after delay_minutes. */
    static JsonElement videoDelay(GameServer.Request request) {
        State.User user = request.user("Please sign in again.");
        int minutes = minutesLeft(user.lastVideoChance, VIDEO_DELAY_MINUTES);
        JsonObject reply = GameServer.ok(minutes > 0 ? "Please wait for the next video." : "The video is ready.");
        reply.addProperty("delay_type", minutes > 0 ? 2 : 1);
        reply.addProperty("delay_minutes", minutes);
        return reply;
    }

    /** A spin chance of the given kind: at most the spins that kind gives, added to the user. */
    static JsonElement freeSpinChance(GameServer.Request request) {
        State.User user = request.user("Please sign in again.");
        String kind = request.param("freespinchance");
        int spins = request.intParam("spin_count");
        int most = switch (kind) {
            case "GetFreeSpinChance" -> request.state.settings.get("free_spin_count").getAsInt();
            case "EarnFreeSpinChance" -> request.state.settings.get("earn_spin_count").getAsInt();
            case "3FreeSpinChanceAdError" -> 3;
            case "Win2FreeSpinChance", "2FreeSpinChanceAdErrorUnity" -> 2;
            case "Win4FreeSpinChance" -> 4;
            case "Win10FreeSpinChance" -> 10;
            case "Win15FreeSpinChance" -> 15;
            case "WinSpinFromSpin" -> 5;
            default -> 0;
        };
        if (spins < 1 || spins > most) {
            return GameServer.error("This spin chance is not valid.");
        }
        // The earn card's video, or the chance given when no video was ready, waits out the delay.
        if (kind.equals("GetFreeSpinChance") || kind.equals("3FreeSpinChanceAdError")) {
            if (minutesLeft(user.lastVideoChance, VIDEO_DELAY_MINUTES) > 0) {
                return GameServer.error("Please wait for the next video.");
            }
            user.lastVideoChance = System.currentTimeMillis();
        }
        user.spinsLeft += spins;
        JsonObject reply = GameServer.ok(spins + " free spins added.");
        JsonObject data = new JsonObject();
        data.addProperty("remaining_spins", String.valueOf(user.spinsLeft));
        reply.add("data", data);
        return reply;
    }

    /** The hourly scratch card's prize (3 to 5 spins), once per SCRATCH_MINUTES. */
    static JsonElement hourlyScratch(GameServer.Request request) {
        State.User user = request.user("Please sign in again.");
        int spins = request.intParam("hourly_scratch_spin");
        if (minutesLeft(user.lastHourlyScratch, SCRATCH_MINUTES) > 0) {
            return GameServer.error("The next scratch card comes later.");
        }
        if (spins < 3 || spins > 5) {
            return GameServer.error("This scratch card is not valid.");
        }
        user.spinsLeft += spins;
        user.lastHourlyScratch = System.currentTimeMillis();
        JsonObject reply = GameServer.ok(spins + " free spins added.");
        addHourlyScratch(reply, user);
        return reply;
    }

    /** Whether the user's hourly scratch card is open now (1) and, if not, in how many minutes. */
    static void addHourlyScratch(JsonObject reply, State.User user) {
        int minutes = minutesLeft(user.lastHourlyScratch, SCRATCH_MINUTES);
        reply.addProperty("is_hourly_scratch_watch", minutes > 0 ? 0 : 1);
        reply.addProperty("hourly_scratch_min", minutes);
    }

    /** Whole minutes left until the given wait after the given time is over; 0 when it is. */
    private static int minutesLeft(long since, int waitMinutes) {
        long left = since + waitMinutes * 60_000L - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 59_999) / 60_000) : 0;
    }
}
