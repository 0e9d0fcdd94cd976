/*
 * Holds only string constants, and many names are aliases of one shared literal, so code that
 * writes a preference under one name and code that reads it under another still use the same key.
 * Changing a base literal moves every alias with it, and it also changes the key that already
 * saved preferences are looked up under.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils;

/**
 * Preference keys, Intent extras and server field names. Names that stand for the same stored
 * value, extra or field hold the same string.
 */
public class Constants {

    // The login reply JSON, saved by the login, register and country screens and read by the rest.
    public static final String USER_DETAILS = "login_data";
    /**
     * All fourteen aliases below resolve to "login_data": a save under any of them overwrites the
     * single stored login reply, and a read under any of them returns it.
     */
    public static final String LOGIN_RESPONSE = USER_DETAILS;
    public static final String RESPONSE_KEY = USER_DETAILS;
    public static final String KEY_LOGIN_DATA = USER_DETAILS;
    public static final String KEY_APP_CONFIG = USER_DETAILS;
    public static final String APP_CONFIG = USER_DETAILS;
    public static final String APP_CONFIG_KEY = USER_DETAILS;
    public static final String APP_SETTINGS = USER_DETAILS;
    public static final String CONFIG_KEY = USER_DETAILS;
    public static final String KEY_CONFIG = USER_DETAILS;
    public static final String KEY_SETTINGS = USER_DETAILS;
    public static final String SETTINGS = USER_DETAILS;
    public static final String PREF_CONFIG = USER_DETAILS;
    public static final String PREF_USER_DETAILS = USER_DETAILS;
    public static final String USER_DATA_KEY = USER_DETAILS;

    // Other preference keys.
    public static final String IS_LOGGED_IN = "is_logged_in";
    /**
     * Both aliases read the same boolean as IS_LOGGED_IN; KEY_SESSION below is a separate key with
     * no link to it.
     */
    public static final String IS_LOGGED_IN_KEY = IS_LOGGED_IN;
    public static final String KEY_IS_LOGGED_IN = IS_LOGGED_IN;
    public static final String KEY_SESSION = "session";
    public static final String LOGIN_TYPE = "login_type";
    public static final String COUNTRY_KEY = "country";
    /**
     * Scratch and spin times are kept under different keys, so recording one never changes the
     * other.
     */
    public static final String LAST_SCRATCH_TIME = "last_scratch_time";
    public static final String KEY_LAST_SPIN_TIME = "last_spin_time";
    public static final String KEY_SOUND = "sound_on";
    public static final String KEY_SOUND_ON = KEY_SOUND;
    public static final String KEY_REFRESH_REQUIRED = "refresh_required";

    // The push id: a preference and a server field.
    public static final String PUSH_ID = "push_id";

    // The row position that the adapters put and the details screens read.
    public static final String POSITION_EXTRA = "index";
    /**
     * Whichever of these two names an adapter puts the position under, a details screen that reads
     * with the other name gets the same extra.
     */
    public static final String KEY_POSITION = POSITION_EXTRA;

    // Intent extras from login to register, which are also server fields.
    public static final String NAME = "name";
    public static final String USER_NAME = NAME;
    public static final String EMAIL = "email";
    public static final String PROFILE_IMAGE = "profile_image";
    public static final String USER_PHOTO = PROFILE_IMAGE;
    public static final String REFERRAL_CODE = "referral_code";
    public static final String MOBILE = "mobile";

    // Who the request is for.
    public static final String USER_ID = "user_id";
    public static final String KEY_USER_ID = USER_ID;
    public static final String PARAM_USER_ID = USER_ID;
    /**
     * GOOGLE_ID is the same "user_id" string, so a request map given both a Google id and a user
     * id keeps only the value put last.
     */
    public static final String GOOGLE_ID = USER_ID;
    public static final String DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_ID = DEVICE_ID;
    public static final String TASK_ID = "task_id";
    public static final String KEY_TASK_ID = TASK_ID;
    public static final String PARAM_TASK_ID = TASK_ID;
    public static final String KEY_CHANCE_CODE = "chance_code";
    /**
     * The bonus spin id is sent under the chance code field, not under a name of its own.
     */
    public static final String KEY_BONUS_SPIN_ID = KEY_CHANCE_CODE;

    // Fields of the spin posts that the wheels and the spin-chance screens send.
    public static final String KEY_PRIZE = "win_coin";
    /**
     * Each pair in this group shares one field name, so a post cannot carry the two names of a
     * pair as separate values.
     */
    public static final String KEY_WIN_AMOUNT = KEY_PRIZE;
    public static final String KEY_SPIN_STATE = "used_spin";
    public static final String KEY_PENDING_SPIN = KEY_SPIN_STATE;
    public static final String KEY_EXTRA_SPIN_WON = "extra_spin";
    public static final String KEY_VIDEO_REWARD_SPINS = "spin_count";
    /**
     * Five names map to one "spin_count" field: the video reward spins and a plain spin count are
     * sent under the same key.
     */
    public static final String KEY_SPIN_COUNT = KEY_VIDEO_REWARD_SPINS;
    public static final String SPIN_COUNT = KEY_VIDEO_REWARD_SPINS;
    public static final String SPIN_VALUE = KEY_VIDEO_REWARD_SPINS;
    public static final String PARAM_SPIN_COUNT = KEY_VIDEO_REWARD_SPINS;
    public static final String KEY_IS_FREE_CHANCE = "is_free_chance";

    // Fields of the daily jackpot reward.
    public static final String PLAY_TYPE = "play_type";
    public static final String BONUS_AMOUNT = "bonus_amount";
    public static final String COIN_AMOUNT = "coin_amount";
    public static final String CHANCE_AMOUNT = "chance_amount";

    // Fields of the cancel and help requests.
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_REMARK = "remark";
    public static final String PARAM_QUERY = "query";
}
