/*
 * The stand-in game server's memory (see GameServer): the users and what each job records.
 */
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {

    /** One user of the game, as the server keeps it. */
    public static final class User {
        public final int id;
        public String googleId = "";
        public String deviceId = "";
        public String name = "";
        public String email = "";
        public String profileImage = "";
        public String mobile = "";
        public String countryCode = "";
        public String referCode = "";
        public String referredBy = "";
        public long coins;
        public long stars;
        public long diamonds;
        public long referralCoins;
        public int spinsLeft;
        public int purchasedSpins;
        public long totalEarning;
        /** When the user joined, and the state of the invite that brought them: 0 joined, 1 rewarded, 2 refused. */
        public String joinedAt = now();
        public String inviteStatus = "0";
        /** The time of the last scratch card (ms), 0 before the first. */
        public long lastScratch;
        /** The check-in days done so far, and the date (yyyy-MM-dd) of the last. */
        public int checkInDays;
        public String lastCheckIn = "";
        /** The user's spin limit and the spin chances still open today, as the login reply carries them. */
        public int userLimit;
        public int dailyRemaining = 10;
        /** When the user last got the free-spin video chance, and last scratched the hourly card (ms). */
        public long lastVideoChance;
        public long lastHourlyScratch;
        /** The id of the user's current round of spins, which the next spin result names. */
        public String taskId = "";
        /** The days (yyyy-MM-dd) of the last video bonus spins and of the last daily jackpot spin. */
        public String videoBonusDay = "";
        public String jackpotDay = "";

        User(int id) {
            this.id = id;
        }
    }

    /** A notification that every user sees: title, message, date. */
    public static final class Notification {
        public final String title;
        public final String message;
        public String date = now();

        public Notification(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    /** A user's help query; status 0 pending, 1 answered (with the reply), 2 rejected. */
    public static final class HelpQuery {
        public final int userId;
        public final String query;
        public String date = now();
        public String reply = "";
        public String replyDate = "";
        public String status = "0";

        public HelpQuery(int userId, String query) {
            this.userId = userId;
            this.query = query;
        }
    }

    /** A redemption request: an India package (type "1", to a mobile) or a payout (type "2", to a PayPal email). */
    public static final class Redemption {
        public final int id;
        public final int userId;
        public String type = "";
        public String mobile = "";
        public String email = "";
        public String ffId = "";
        public int amount;
        public int charges;
        public int coin;
        /** "0" pending, "1" paid, "2" cancelled. */
        public String status = "0";
        public String remark = "";
        public String registerDate = now();
        public String solveDate = "";

        Redemption(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<HelpQuery> helpQueries = new ArrayList<>();
    public final List<Redemption> redemptions = new ArrayList<>();
    /** The remote settings that the login reply carries (the app's config.SpinConfig). */
    public final JsonObject settings = JsonParser.parseString("""
            {"banner_flag":"1","banner_network_flag":"1","fb_main_ads_display_flag":"1","full_fb_flag":"1",
             "full_ap_flag":"0","full_su_flag":"0","ad_enabled":"0","ad_flag":"0","ad_mode":"0","ad_network_flag":"0",
             "ad_type":"0","ads_flag":"0","banner_mode":"0","ads_card_flag":"0","ads_card_global_flag":"0",
             "custom_ads_enabled":"0","custom_ads_for_all":"0","custom_banner_status":"0","custom_banner_for_all":"0",
             "features_flag":"1","game_list":"all","link_url":"https://apps.example/more",
             "min_in_balance":"500","min_out_balance":"1000","reward_flag":"0","request_visible":"1","free_spin_limit":"10",
             "spin_limit":"20","RewardedVideoSpin":"2","prize_mode":"1","regional_prizes":"0",
             "prize_list_in":"10xxx20xxx+1xxx30xxx5xxx50xxx+1xxx15xxx25xxx100",
             "prize_list_other":"5xxx10xxx+1xxx15xxx2xxx25xxx+1xxx8xxx12xxx50","prize_bias":"0","timer_flag":"1",
             "show_plus_button":"1","play_seconds":"10","watch_seconds":"30","end_time_hours":"24",
             "wheel_labels":"1xxx2xxx3xxx4xxx5xxx+1xxx6xxx7xxx8xxx9","choice_values":"1xxx2xxx3xxx4xxx5",
             "max_spin_count":"20","play_wait_seconds":"10","dialog_timer_seconds":"5","expiry_hours":"24",
             "countdown_enabled":"1","extra_spin_count":"2",
             "daily_spin_values":"10xxx20xxx50xxx100xxx5xxx200xxx15xxx30xxx75xxx500","free_spin_count":"3","free_limit":"5",
             "earn_spin_count":"2","reward_ad_type":"1","watch_delay":"30","other_options_enabled":"1",
             "other_options_visible":"1","scratch_wait_minutes":"60","scratch_prizes":"0xxx5xxx10xxx20xxx50",
             "spin_coin_rate":"100","spin_coin_rate_india":"50","spin_chance_per_day":"10","max_spin":"10","mode":"0",
             "rate":"100","coin_rate_text":"100 Coins = 1 Spin","spin_chance":"10","max_coins":"1000",
             "share_message":"Spin the wheel and win rewards every day!","required_stars":"1000",
             "required_stars_india":"500","diamond_part_flag":"1",
             "packages_json":"[{\\"gst\\":18,\\"amount\\":10,\\"bonus\\":0,\\"coin\\":1000},{\\"gst\\":18,\\"amount\\":50,\\"bonus\\":5,\\"coin\\":5000}]",
             "history":"[{\\"gst\\":0,\\"amount\\":1,\\"bonus\\":0,\\"coin\\":1000},{\\"gst\\":0,\\"amount\\":5,\\"bonus\\":1,\\"coin\\":5000}]",
             "bonus_amount":"0","min_days":"7"}
            """).getAsJsonObject();
    /** The coins of each daily check-in day. */
    public final int[] checkInCoins = {10, 20, 30, 40, 50, 60, 70, 80, 100};
    /** The apps that the more-games list offers, by package name. */
    public final Map<String, String> apps = new LinkedHashMap<>();

    {
        apps.put("com.cyvavan.spinmaster.spingame.spinentertainmentgame", "Spin Master");
        apps.put("com.example.wordpuzzle", "Word Puzzle");
        apps.put("com.example.sudokudaily", "Sudoku Daily");
    }

    /** The Google accounts signed in but not yet registered: ID token to Google id. */
    public final Map<String, String> signUps = new LinkedHashMap<>();
    private int nextUserId = 1;

    /** Adds a user with a fresh id and refer code. */
    public User addUser() {
        User user = new User(nextUserId++);
        user.referCode = "SM" + (1000 + user.id);
        users.put(user.id, user);
        return user;
    }

    /** Adds a pending redemption request of this user with the next id. */
    public Redemption addRedemption(User user) {
        Redemption redemption = new Redemption(redemptions.size() + 1, user.id);
        redemptions.add(redemption);
        return redemption;
    }

    public User userByGoogleId(String googleId) {
        for (User user : users.values()) {
            if (!googleId.isEmpty() && googleId.equals(user.googleId)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this refer code (in any case), null for none. */
    public User userByReferCode(String referCode) {
        for (User user : users.values()) {
            if (user.referCode.equalsIgnoreCase(referCode)) {
                return user;
            }
        }
        return null;
    }

    /** The login reply (the app's config.AppConfig) for this user: status, user object, settings. */
    public JsonObject loginReply(User user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("user_id", String.valueOf(user.id));
        profile.addProperty("name", user.name);
        profile.addProperty("profile_image", user.profileImage);
        profile.addProperty("country_code", user.countryCode);
        profile.addProperty("refer_code", user.referCode);
        // The user who referred this one (by the refer code it holds), empty when nobody did.
        User referrer = userByReferCode(user.referredBy);
        profile.addProperty("referral_id", referrer == null ? "" : String.valueOf(referrer.id));
        profile.addProperty("referral_name", referrer == null ? "" : referrer.name);
        profile.addProperty("coin_balance", String.valueOf(user.coins));
        profile.addProperty("star_balance", String.valueOf(user.stars));
        profile.addProperty("diamonds", String.valueOf(user.diamonds));
        profile.addProperty("referral_coins", String.valueOf(user.referralCoins));
        profile.addProperty("spin_count", String.valueOf(user.spinsLeft));
        profile.addProperty("purchased_spins", String.valueOf(user.purchasedSpins));
        profile.addProperty("pending_withdrawals", String.valueOf(redemptions.stream()
                .filter(redemption -> redemption.userId == user.id && redemption.status.equals("0")).count()));
        profile.addProperty("total_earning", String.valueOf(user.totalEarning));
        profile.addProperty("user_limit", String.valueOf(user.userLimit));
        profile.addProperty("daily_remaining", String.valueOf(user.dailyRemaining));
        JsonObject reply = GameServer.ok("Login successful");
        reply.addProperty("login_status", 1);
        // The jackpot card shows until the user has taken today's jackpot spin.
        reply.addProperty("daily_spin_jp_show", today().equals(user.jackpotDay) ? "0" : "1");
        reply.add("user", profile);
        reply.add("settings", settings.deepCopy());
        return reply;
    }

    /** The server's time as the replies carry it. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Today's date (yyyy-MM-dd), as the server keeps the days of once-a-day jobs. */
    public static String today() {
        return LocalDate.now().toString();
    }
}
