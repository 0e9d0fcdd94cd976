/*
 * Holds a remote configuration response as flat text values. Gson reads one JSON object, matches
 * each key to the field whose @SerializedName carries that exact key, and stores the value as a
 * String. Callers then read the values through getters and can override part of them through
 * setters. The class has no logic, no explicit constructor and no static state, so each instance
 * stands alone and every value stays null until a parse or a setter supplies it. Turning any value
 * into a number, a boolean, a list or a link is left to callers, which must parse each string and
 * handle null and malformed text themselves.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpinConfig {
    /**
     * Kept as the raw text of the response. Nothing here parses it as a date, so any format or
     * time zone handling falls to the reader. A missing key and an explicit JSON null both leave
     * it null.
     */
    @Expose
    @SerializedName("payment_date")
    private String paymentDate;
    /**
     * Filled from its own key, apart from magic_box_reward_coin further down. A response that
     * carries only one of the pair leaves the other null; nothing copies a value across.
     */
    @Expose
    @SerializedName("magic_box_reward_coin_out")
    private String magicBoxRewardCoinOut;
    /**
     * Gson's String adapter accepts a JSON number here and keeps its literal text, so
     * {"coin_rate":1.50} stores "1.50". Double.parseDouble then gives 1.5, while Integer.parseInt
     * on the same text throws NumberFormatException.
     */
    @Expose
    @SerializedName("coin_rate")
    private String coinRate;
    @Expose
    @SerializedName("unity_ads_flag")
    private String unityAdsFlag;
    /**
     * Any size of number fits in the String, so the caller chooses the range. For example,
     * "3000000000" parses with Long.parseLong, but Integer.parseInt throws because the value is
     * above 2147483647.
     */
    @Expose
    @SerializedName("total_coin")
    private String totalCoin;
    @Expose
    @SerializedName("dynamic_set_spin_value")
    private String dynamicSetSpinValue;
    /**
     * Text only, so any arithmetic on this amount needs a parse first. A value with a decimal
     * point, such as "49.5", is rejected by Integer.parseInt and needs a decimal parse.
     */
    @Expose
    @SerializedName("shopping_shipping_charges")
    private String shoppingShippingCharges;
    /**
     * The key binds exactly as it is spelled in the annotation, "wining" included. Changing that
     * spelling would stop this field from receiving the server value and leave it null, with no
     * error raised.
     */
    @Expose
    @SerializedName("slot_machine_wining_coin")
    private String slotMachineWiningCoin;
    /**
     * Stored verbatim; nothing here checks that the text is a usable link. A missing key yields
     * null rather than an empty string, so code that opens the link must check for null first.
     */
    @Expose
    @SerializedName("term_and_condition_link")
    private String termAndConditionLink;
    @Expose
    @SerializedName("fb_main_ads_display_flag")
    private String fbMainAdsDisplayFlag;
    @Expose
    @SerializedName("privacy_policy_link")
    private String privacyPolicyLink;
    /**
     * Read from its own key. chooseSpinnerValue further down is a separate key, so neither field
     * falls back to the other when one is absent.
     */
    @Expose
    @SerializedName("choose_spin_wheel_value")
    private String chooseSpinWheelValue;
    /**
     * Message text is stored after JsonReader decodes escape sequences, so it can contain real
     * line breaks or other characters that were escaped in the raw response.
     */
    @Expose
    @SerializedName("rate_us_message")
    private String rateUsMessage;
    @Expose
    @SerializedName("choose_spinner_value")
    private String chooseSpinnerValue;
    @Expose
    @SerializedName("about_us_link")
    private String aboutUsLink;
    @Expose
    @SerializedName("one_time_video")
    private String oneTimeVideo;
    @Expose
    @SerializedName("contact_us_message")
    private String contactUsMessage;
    /**
     * Status arrives as text, so any check against an expected value must use equals. The ==
     * operator compares references, and parsed strings are distinct objects even when the text
     * matches.
     */
    @Expose
    @SerializedName("app_status")
    private String appStatus;
    /**
     * This minimum and max_coin_required below must be parsed before they are compared. As text,
     * "100".compareTo("50") is negative, so a string comparison would rank 100 below 50.
     */
    @Expose
    @SerializedName("min_coin_required")
    private String minCoinRequired;
    @Expose
    @SerializedName("st_banner_status")
    private String stBannerStatus;
    @Expose
    @SerializedName("max_coin_required")
    private String maxCoinRequired;
    @Expose
    @SerializedName("blue_diamon_to_spin")
    private String blueDiamonToSpin;
    /**
     * Unlike most keys here, this one is camelCase. Gson matches names exactly and
     * case-sensitively, so a response that sends "today_total_spin" would leave this field null.
     */
    @Expose
    @SerializedName("todayTotalSpin")
    private String todayTotalSpin;
    @Expose
    @SerializedName("green_diamon_to_spin")
    private String greenDiamonToSpin;
    /**
     * The String adapter turns a JSON boolean under this key into text, so true arrives as "true".
     * A response that sends 1 instead stores "1", and a caller testing for "true" would not match
     * it.
     */
    @Expose
    @SerializedName("isSpinRewardedVideo")
    private String isSpinRewardedVideo;
    @Expose
    @SerializedName("spin_buy_on_diamond")
    private String spinBuyOnDiamond;
    /**
     * The key begins with a capital R and must match that way. A JSON key spelled
     * "rewardedVideoSpin" would not bind to this field.
     */
    @Expose
    @SerializedName("RewardedVideoSpin")
    private String rewardedVideoSpin;
    @Expose
    @SerializedName("full_fb_flag")
    private String fullFbFlag;
    @Expose
    @SerializedName("SpinWinShareText")
    private String spinWinShareText;
    @Expose
    @SerializedName("full_ap_flag")
    private String fullApFlag;
    /**
     * Same handling as the other share texts: one decoded string, and null if the key is absent.
     * Code that appends it to other text should handle null to avoid the literal word "null"
     * appearing.
     */
    @Expose
    @SerializedName("ReferYourFriendShareText")
    private String referYourFriendShareText;
    @Expose
    @SerializedName("full_su_flag")
    private String fullSuFlag;
    @Expose
    @SerializedName("RedeemPointEarnMoneyShareText")
    private String redeemPointEarnMoneyShareText;
    @Expose
    @SerializedName("scratch_value")
    private String scratchValue;
    /**
     * Taken as is, with no check. If the key is absent the getter returns null, so any code that
     * acts on this value must test for null before using it.
     */
    @Expose
    @SerializedName("update_app_url")
    private String updateAppUrl;
    @Expose
    @SerializedName("pending_diamond_request_day")
    private String pendingDiamondRequestDay;
    /**
     * The class fixes no time unit for this delay or for the other delay and seconds values. Every
     * reader must assume the server's unit in the same way, or timings will drift apart.
     */
    @Expose
    @SerializedName("google_video_delay_time")
    private String googleVideoDelayTime;
    /**
     * Flags in this class are plain strings, not booleans, so "1", "true" and "yes" are all
     * different values, and each caller decides which text counts as set. A missing key gives
     * null, so compare with the literal first, as "1".equals(flag), to avoid a
     * NullPointerException.
     */
    @Expose
    @SerializedName("flag_all_bnr")
    private String flagAllBnr;
    @Expose
    @SerializedName("facebook_video_delay_time")
    private String facebookVideoDelayTime;
    @Expose
    @SerializedName("flag_display_fb_banner")
    private String flagDisplayFbBanner;
    @Expose
    @SerializedName("spin_between_delay_time")
    private String spinBetweenDelayTime;
    /**
     * Whatever this key carries must arrive as one JSON string. If the response put an array or
     * object here, the String adapter would throw and the whole parse would fail, not just this
     * field.
     */
    @Expose
    @SerializedName("json_menu_list")
    private String jsonMenuList;
    @Expose
    @SerializedName("video_type")
    private String videoType;
    @Expose
    @SerializedName("flag_all_spin_chance")
    private String flagAllSpinChance;
    @Expose
    @SerializedName("share_earn_coin")
    private String shareEarnCoin;
    @Expose
    @SerializedName("adgo_ads_flag")
    private String adgoAdsFlag;
    @Expose
    @SerializedName("min_share_coin")
    private String minShareCoin;
    @Expose
    @SerializedName("querka_lite_flag_out")
    private String querkaLiteFlagOut;
    @Expose
    @SerializedName("max_coin_scratch")
    private String maxCoinScratch;
    /**
     * Mixed-case key, bound exactly as written, including the capital A and the trailing LB. Any
     * change in case on either side breaks the match.
     */
    @Expose
    @SerializedName("flag_AddtoLB")
    private String flagAddtoLB;
    @Expose
    @SerializedName("scratch_duration")
    private String scratchDuration;
    /**
     * Separate from the _out variant above. Each of the two is null unless its own key is present,
     * so code that picks between them must handle either one missing.
     */
    @Expose
    @SerializedName("magic_box_reward_coin")
    private String magicBoxRewardCoin;
    @Expose
    @SerializedName("recharge_payment_mode")
    private String rechargePaymentMode;
    @Expose
    @SerializedName("scratch_time_min")
    private String scratchTimeMin;
    /**
     * Version values are text, so "9".compareTo("10") is positive. Parse both this and
     * version_code to numbers before deciding which is newer.
     */
    @Expose
    @SerializedName("version_code_old")
    private String versionCodeOld;
    @Expose
    @SerializedName("paytm_payment_limit")
    private String paytmPaymentLimit;
    @Expose
    @SerializedName("jackpot_spin_value")
    private String jackpotSpinValue;
    /**
     * The spelling "randome" is part of the key and must be kept for the field to bind.
     */
    @Expose
    @SerializedName("spin_wheel_randome_type")
    private String spinWheelRandomeType;
    @Expose
    @SerializedName("referral_amount_first")
    private String referralAmountFirst;
    /**
     * This value and min_bal_in_leaderboard come from separate keys and are independent
     * thresholds. Parse both before any comparison with a balance, for the reason shown at
     * min_coin_required.
     */
    @Expose
    @SerializedName("min_bal_out_leaderboard")
    private String minBalOutLeaderboard;
    @Expose
    @SerializedName("menu_hide_show")
    private String menuHideShow;
    @Expose
    @SerializedName("help_email")
    private String helpEmail;
    @Expose
    @SerializedName("min_bal_in_leaderboard")
    private String minBalInLeaderboard;
    @Expose
    @SerializedName("spin_faceBook_timer_display")
    private String spinFaceBookTimerDisplay;
    @Expose
    @SerializedName("help_mobile")
    private String helpMobile;
    @Expose
    @SerializedName("min_balance_display_flag")
    private String minBalanceDisplayFlag;
    @Expose
    @SerializedName("signature_flag")
    private String signatureFlag;
    @Expose
    @SerializedName("paytm_payment_mode")
    private String paytmPaymentMode;
    @Expose
    @SerializedName("google_banner")
    private String googleBanner;
    @Expose
    @SerializedName("lbs_sign")
    private String lbsSign;
    @Expose
    @SerializedName("paypal_payment_mode")
    private String paypalPaymentMode;
    @Expose
    @SerializedName("google_full")
    private String googleFull;
    @Expose
    @SerializedName("spin_adcount")
    private String spinAdcount;
    @Expose
    @SerializedName("bank_payment_mode")
    private String bankPaymentMode;
    @Expose
    @SerializedName("google_rewarded")
    private String googleRewarded;
    @Expose
    @SerializedName("min_max_win_coin")
    private String minMaxWinCoin;
    @Expose
    @SerializedName("shopping_payment_mode")
    private String shoppingPaymentMode;
    @Expose
    @SerializedName("paytm_spin_amount_list")
    private String paytmSpinAmountList;
    /**
     * The key is bound with "losse" exactly as spelled. Like the other display switches, it is
     * text to be compared with equals.
     */
    @Expose
    @SerializedName("win_losse_display")
    private String winLosseDisplay;
    @Expose
    @SerializedName("recharge_payment_limit")
    private String rechargePaymentLimit;
    @Expose
    @SerializedName("outside_pp_list")
    private String outsidePpList;
    @Expose
    @SerializedName("min_max_spin_display")
    private String minMaxSpinDisplay;
    @Expose
    @SerializedName("paypal_payment_limit")
    private String paypalPaymentLimit;
    @Expose
    @SerializedName("facebook_video_rewarded_min")
    private String facebookVideoRewardedMin;
    @Expose
    @SerializedName("querka_lite_flag")
    private String querkaLiteFlag;
    @Expose
    @SerializedName("bank_payment_limit")
    private String bankPaymentLimit;
    @Expose
    @SerializedName("facebook_video_rewarded_max")
    private String facebookVideoRewardedMax;
    @Expose
    @SerializedName("shopping_payment_limit")
    private String shoppingPaymentLimit;
    @Expose
    @SerializedName("buy_spin_coin_functionality")
    private String buySpinCoinFunctionality;
    /**
     * A count held as text. "0" parses to zero, while null means the key never arrived, so a
     * caller needs an explicit default for the null case instead of treating it as zero.
     */
    @Expose
    @SerializedName("total_request_limit")
    private String totalRequestLimit;
    @Expose
    @SerializedName("buy_spin_spin_coin_rate")
    private String buySpinSpinCoinRate;
    /**
     * Pairs with version_code_old above. Both values must be parsed as numbers before comparison;
     * see that field for the ordering trap.
     */
    @Expose
    @SerializedName("version_code")
    private String versionCode;
    @Expose
    @SerializedName("buy_spin_per_day_limit")
    private String buySpinPerDayLimit;
    @Expose
    @SerializedName("transfer_mode")
    private String transferMode;
    @Expose
    @SerializedName("buy_spin_spin_coin_rate_out")
    private String buySpinSpinCoinRateOut;
    /**
     * Nothing in this class enforces that this value is at most recharge_max_limit. A response
     * with the two swapped is stored as sent, so a range check belongs to the caller.
     */
    @Expose
    @SerializedName("recharge_min_limit")
    private String rechargeMinLimit;
    @Expose
    @SerializedName("unverified_app_name")
    private String unverifiedAppName;
    @Expose
    @SerializedName("recharge_max_limit")
    private String rechargeMaxLimit;
    @Expose
    @SerializedName("offerwall_enable")
    private String offerwallEnable;
    @Expose
    @SerializedName("paytm_min_limit")
    private String paytmMinLimit;
    @Expose
    @SerializedName("min_coin_required_usd")
    private String minCoinRequiredUsd;
    @Expose
    @SerializedName("paytm_max_limit")
    private String paytmMaxLimit;
    @Expose
    @SerializedName("paytm_spin_amount_list_box")
    private String paytmSpinAmountListBox;
    @Expose
    @SerializedName("paypal_min_limit")
    private String paypalMinLimit;
    @Expose
    @SerializedName("google_video_one_time_get_free_spin")
    private String googleVideoOneTimeGetFreeSpin;
    @Expose
    @SerializedName("paypal_max_limit")
    private String paypalMaxLimit;
    @Expose
    @SerializedName("country_code_for_more_coin_wheel")
    private String countryCodeForMoreCoinWheel;
    @Expose
    @SerializedName("bank_min_limit")
    private String bankMinLimit;
    @Expose
    @SerializedName("spin_wheel_coin_value_indian")
    private String spinWheelCoinValueIndian;
    @Expose
    @SerializedName("bank_max_limit")
    private String bankMaxLimit;
    @Expose
    @SerializedName("spin_wheel_coin_value_outside")
    private String spinWheelCoinValueOutside;
    @Expose
    @SerializedName("transfer_eng")
    private String transferEng;
    /**
     * magic_box_size and magic_box_size_out are separate keys, each null when absent. A parse of
     * either that fails or is skipped leaves the other untouched.
     */
    @Expose
    @SerializedName("magic_box_size")
    private String magicBoxSize;
    @Expose
    @SerializedName("transfer_hindi")
    private String transferHindi;
    @Expose
    @SerializedName("magic_box_size_out")
    private String magicBoxSizeOut;
    /**
     * From this field to the end of the list, each field has a getter but no setter. These values
     * can come only from deserialization, so code that needs a different value must build a new
     * instance from JSON.
     */
    @Expose
    @SerializedName("ad_enabled")
    private String adEnabled;
    @Expose
    @SerializedName("ad_flag")
    private String adFlag;
    @Expose
    @SerializedName("ad_mode")
    private String adMode;
    @Expose
    @SerializedName("ad_network_flag")
    private String adNetworkFlag;
    @Expose
    @SerializedName("ad_type")
    private String adType;
    @Expose
    @SerializedName("ads_card_flag")
    private String adsCardFlag;
    @Expose
    @SerializedName("ads_card_global_flag")
    private String adsCardGlobalFlag;
    @Expose
    @SerializedName("ads_flag")
    private String adsFlag;
    @Expose
    @SerializedName("banner_flag")
    private String bannerFlag;
    @Expose
    @SerializedName("banner_mode")
    private String bannerMode;
    @Expose
    @SerializedName("banner_network_flag")
    private String bannerNetworkFlag;
    @Expose
    @SerializedName("bonus_amount")
    private String bonusAmount;
    /**
     * Any list this value holds is still one string. The class defines no delimiter or format, so
     * splitting it is entirely up to the reader.
     */
    @Expose
    @SerializedName("choice_values")
    private String choiceValues;
    @Expose
    @SerializedName("coin_rate_text")
    private String coinRateText;
    /**
     * A flag, stored as text like the others. The rule at flag_all_bnr applies: choose the
     * accepted text and compare with the literal first to tolerate null.
     */
    @Expose
    @SerializedName("countdown_enabled")
    private String countdownEnabled;
    @Expose
    @SerializedName("custom_ads_enabled")
    private String customAdsEnabled;
    @Expose
    @SerializedName("custom_ads_for_all")
    private String customAdsForAll;
    @Expose
    @SerializedName("custom_banner_for_all")
    private String customBannerForAll;
    @Expose
    @SerializedName("custom_banner_status")
    private String customBannerStatus;
    @Expose
    @SerializedName("daily_spin_values")
    private String dailySpinValues;
    /**
     * A number of seconds held as text. For example, "30" parses to 30, but "30s" or "" makes
     * Integer.parseInt throw, so callers must catch the failure and fall back to a default.
     */
    @Expose
    @SerializedName("dialog_timer_seconds")
    private String dialogTimerSeconds;
    @Expose
    @SerializedName("diamond_part_flag")
    private String diamondPartFlag;
    @Expose
    @SerializedName("earn_spin_count")
    private String earnSpinCount;
    @Expose
    @SerializedName("end_time_hours")
    private String endTimeHours;
    @Expose
    @SerializedName("expiry_hours")
    private String expiryHours;
    @Expose
    @SerializedName("extra_spin_count")
    private String extraSpinCount;
    @Expose
    @SerializedName("features_flag")
    private String featuresFlag;
    @Expose
    @SerializedName("free_limit")
    private String freeLimit;
    @Expose
    @SerializedName("free_spin_count")
    private String freeSpinCount;
    @Expose
    @SerializedName("free_spin_limit")
    private String freeSpinLimit;
    /**
     * Bound only when the response sends a JSON string. An array under this key fails the whole
     * fromJson call, as described at json_menu_list.
     */
    @Expose
    @SerializedName("game_list")
    private String gameList;
    /**
     * Despite the plain key name, this is still a single string and not a collection. Gson does
     * not split or expand it.
     */
    @Expose
    @SerializedName("history")
    private String history;
    @Expose
    @SerializedName("link_url")
    private String linkUrl;
    @Expose
    @SerializedName("max_coins")
    private String maxCoins;
    @Expose
    @SerializedName("max_spin")
    private String maxSpin;
    @Expose
    @SerializedName("max_spin_count")
    private String maxSpinCount;
    @Expose
    @SerializedName("min_days")
    private String minDays;
    @Expose
    @SerializedName("min_in_balance")
    private String minInBalance;
    @Expose
    @SerializedName("min_out_balance")
    private String minOutBalance;
    /**
     * "mode" is its own key. It is not read from, or tied to, ad_mode, banner_mode, prize_mode or
     * any of the payment mode keys.
     */
    @Expose
    @SerializedName("mode")
    private String mode;
    @Expose
    @SerializedName("other_options_enabled")
    private String otherOptionsEnabled;
    @Expose
    @SerializedName("other_options_visible")
    private String otherOptionsVisible;
    /**
     * Kept as plain text. If callers treat its content as JSON, they need a second parse of this
     * string, because Gson does not expand it while filling the class.
     */
    @Expose
    @SerializedName("packages_json")
    private String packagesJson;
    @Expose
    @SerializedName("play_seconds")
    private String playSeconds;
    @Expose
    @SerializedName("play_wait_seconds")
    private String playWaitSeconds;
    /**
     * A numeric value held as text. "0.25" parses with Double.parseDouble to 0.25 but makes
     * Integer.parseInt throw, so the parse must match the form the server sends.
     */
    @Expose
    @SerializedName("prize_bias")
    private String prizeBias;
    /**
     * This key and prize_list_other are filled separately. Code that chooses between them must
     * handle the case where the chosen one is null.
     */
    @Expose
    @SerializedName("prize_list_in")
    private String prizeListIn;
    @Expose
    @SerializedName("prize_list_other")
    private String prizeListOther;
    @Expose
    @SerializedName("prize_mode")
    private String prizeMode;
    /**
     * rate, coin_rate and spin_coin_rate are three distinct keys with no link in this class.
     * Reading one never yields another's value.
     */
    @Expose
    @SerializedName("rate")
    private String rate;
    @Expose
    @SerializedName("regional_prizes")
    private String regionalPrizes;
    @Expose
    @SerializedName("request_visible")
    private String requestVisible;
    @Expose
    @SerializedName("required_stars")
    private String requiredStars;
    /**
     * Independent of required_stars above. A response may set either one, both or neither, and a
     * missing one reads as null.
     */
    @Expose
    @SerializedName("required_stars_india")
    private String requiredStarsIndia;
    @Expose
    @SerializedName("reward_ad_type")
    private String rewardAdType;
    @Expose
    @SerializedName("reward_flag")
    private String rewardFlag;
    @Expose
    @SerializedName("scratch_prizes")
    private String scratchPrizes;
    /**
     * This key, scratch_time_min and scratch_duration are three separate fields. Any relation
     * between their values is left to the code that reads them.
     */
    @Expose
    @SerializedName("scratch_wait_minutes")
    private String scratchWaitMinutes;
    @Expose
    @SerializedName("share_message")
    private String shareMessage;
    @Expose
    @SerializedName("show_plus_button")
    private String showPlusButton;
    @Expose
    @SerializedName("spin_chance")
    private String spinChance;
    @Expose
    @SerializedName("spin_chance_per_day")
    private String spinChancePerDay;
    @Expose
    @SerializedName("spin_coin_rate")
    private String spinCoinRate;
    @Expose
    @SerializedName("spin_coin_rate_india")
    private String spinCoinRateIndia;
    /**
     * A limit held as text. Negative text such as "-1" parses without error, and nothing here
     * rejects it, so callers must decide how to treat values below zero.
     */
    @Expose
    @SerializedName("spin_limit")
    private String spinLimit;
    @Expose
    @SerializedName("timer_flag")
    private String timerFlag;
    @Expose
    @SerializedName("user_token")
    private String userToken;
    @Expose
    @SerializedName("watch_delay")
    private String watchDelay;
    /**
     * Parsed by the caller like the other second counts. "5" gives 5, and a null from a missing
     * key must be replaced by a default before any arithmetic.
     */
    @Expose
    @SerializedName("watch_seconds")
    private String watchSeconds;
    @Expose
    @SerializedName("wheel_labels")
    private String wheelLabels;

    /**
     * Getters return the stored reference. String is immutable, so a caller cannot change the
     * field through the returned value. The result is null when the key was missing or sent as
     * JSON null.
     */
    public String getFullFbFlag() {
        return fullFbFlag;
    }

    public String getScratchTimeMin() {
        return scratchTimeMin;
    }

    /**
     * Setters assign without trimming, checking or copying. Null is accepted, and after a null is
     * set, readers cannot tell it apart from a key the response never sent.
     */
    public void setContactUsMessage(String contactUsMessage) {
        this.contactUsMessage = contactUsMessage;
    }

    public void setQuerkaLiteFlag(String querkaLiteFlag) {
        this.querkaLiteFlag = querkaLiteFlag;
    }

    public String getFullSuFlag() {
        return fullSuFlag;
    }

    public String getScratchValue() {
        return scratchValue;
    }

    public void setCountryCodeForMoreCoinWheel(String countryCodeForMoreCoinWheel) {
        this.countryCodeForMoreCoinWheel = countryCodeForMoreCoinWheel;
    }

    public void setQuerkaLiteFlagOut(String querkaLiteFlagOut) {
        this.querkaLiteFlagOut = querkaLiteFlagOut;
    }

    public String getGoogleBanner() {
        return googleBanner;
    }

    /**
     * Returns the limit as text. Callers compare it with an amount only after parsing, since a
     * string comparison orders "900" above "1000".
     */
    public String getShoppingPaymentLimit() {
        return shoppingPaymentLimit;
    }

    public void setDynamicSetSpinValue(String dynamicSetSpinValue) {
        this.dynamicSetSpinValue = dynamicSetSpinValue;
    }

    public void setRateUsMessage(String rateUsMessage) {
        this.rateUsMessage = rateUsMessage;
    }

    public String getGoogleFull() {
        return googleFull;
    }

    public String getShoppingPaymentMode() {
        return shoppingPaymentMode;
    }

    public void setFacebookVideoRewardedMax(String facebookVideoRewardedMax) {
        this.facebookVideoRewardedMax = facebookVideoRewardedMax;
    }

    /**
     * Accepts any text, including a value below the current recharge_min_limit. There is no pair
     * check, so a later reader can see a minimum above the maximum.
     */
    public void setRechargeMaxLimit(String rechargeMaxLimit) {
        this.rechargeMaxLimit = rechargeMaxLimit;
    }

    public String getGoogleRewarded() {
        return googleRewarded;
    }

    public String getSignatureFlag() {
        return signatureFlag;
    }

    public void setFacebookVideoRewardedMin(String facebookVideoRewardedMin) {
        this.facebookVideoRewardedMin = facebookVideoRewardedMin;
    }

    /**
     * Replaces only this instance's value. Another instance parsed from the same response keeps
     * the value it received.
     */
    public void setRechargeMinLimit(String rechargeMinLimit) {
        this.rechargeMinLimit = rechargeMinLimit;
    }

    public String getGoogleVideoOneTimeGetFreeSpin() {
        return googleVideoOneTimeGetFreeSpin;
    }

    public String getSlotMachineWiningCoin() {
        return slotMachineWiningCoin;
    }

    public void setFbMainAdsDisplayFlag(String fbMainAdsDisplayFlag) {
        this.fbMainAdsDisplayFlag = fbMainAdsDisplayFlag;
    }

    public void setRechargePaymentLimit(String rechargePaymentLimit) {
        this.rechargePaymentLimit = rechargePaymentLimit;
    }

    public String getGreenDiamonToSpin() {
        return greenDiamonToSpin;
    }

    public String getSpinWinShareText() {
        return spinWinShareText;
    }

    public void setFlagAddtoLB(String flagAddtoLB) {
        this.flagAddtoLB = flagAddtoLB;
    }

    public void setRechargePaymentMode(String rechargePaymentMode) {
        this.rechargePaymentMode = rechargePaymentMode;
    }

    public String getHelpEmail() {
        return helpEmail;
    }

    public String getSpinAdcount() {
        return spinAdcount;
    }

    public void setFlagAllBnr(String flagAllBnr) {
        this.flagAllBnr = flagAllBnr;
    }

    public void setRedeemPointEarnMoneyShareText(String redeemPointEarnMoneyShareText) {
        this.redeemPointEarnMoneyShareText = redeemPointEarnMoneyShareText;
    }

    public String getHelpMobile() {
        return helpMobile;
    }

    public String getSpinBuyOnDiamond() {
        return spinBuyOnDiamond;
    }

    public void setFlagAllSpinChance(String flagAllSpinChance) {
        this.flagAllSpinChance = flagAllSpinChance;
    }

    public void setReferYourFriendShareText(String referYourFriendShareText) {
        this.referYourFriendShareText = referYourFriendShareText;
    }

    public String getJackpotSpinValue() {
        return jackpotSpinValue;
    }

    public String getSpinFaceBookTimerDisplay() {
        return spinFaceBookTimerDisplay;
    }

    public void setFlagDisplayFbBanner(String flagDisplayFbBanner) {
        this.flagDisplayFbBanner = flagDisplayFbBanner;
    }

    public void setReferralAmountFirst(String referralAmountFirst) {
        this.referralAmountFirst = referralAmountFirst;
    }

    public String getJsonMenuList() {
        return jsonMenuList;
    }

    public String getSpinWheelCoinValueIndian() {
        return spinWheelCoinValueIndian;
    }

    public void setFullApFlag(String fullApFlag) {
        this.fullApFlag = fullApFlag;
    }

    public void setRewardedVideoSpin(String rewardedVideoSpin) {
        this.rewardedVideoSpin = rewardedVideoSpin;
    }

    public String getLbsSign() {
        return lbsSign;
    }

    public String getSpinWheelCoinValueOutside() {
        return spinWheelCoinValueOutside;
    }

    public void setFullFbFlag(String fullFbFlag) {
        this.fullFbFlag = fullFbFlag;
    }

    public void setScratchTimeMin(String scratchTimeMin) {
        this.scratchTimeMin = scratchTimeMin;
    }

    public String getMagicBoxRewardCoin() {
        return magicBoxRewardCoin;
    }

    public String getSpinWheelRandomeType() {
        return spinWheelRandomeType;
    }

    public void setFullSuFlag(String fullSuFlag) {
        this.fullSuFlag = fullSuFlag;
    }

    public void setScratchValue(String scratchValue) {
        this.scratchValue = scratchValue;
    }

    public String getMagicBoxRewardCoinOut() {
        return magicBoxRewardCoinOut;
    }

    public String getStBannerStatus() {
        return stBannerStatus;
    }

    public void setGoogleBanner(String googleBanner) {
        this.googleBanner = googleBanner;
    }

    public void setShoppingPaymentLimit(String shoppingPaymentLimit) {
        this.shoppingPaymentLimit = shoppingPaymentLimit;
    }

    public String getMagicBoxSize() {
        return magicBoxSize;
    }

    public String getTermAndConditionLink() {
        return termAndConditionLink;
    }

    public void setGoogleFull(String googleFull) {
        this.googleFull = googleFull;
    }

    public void setShoppingPaymentMode(String shoppingPaymentMode) {
        this.shoppingPaymentMode = shoppingPaymentMode;
    }

    public String getMagicBoxSizeOut() {
        return magicBoxSizeOut;
    }

    /**
     * Returns the text unchanged. For the integer range a caller must choose when parsing it, see
     * the note on the total_coin field.
     */
    public String getTotalCoin() {
        return totalCoin;
    }

    public void setGoogleRewarded(String googleRewarded) {
        this.googleRewarded = googleRewarded;
    }

    public void setSignatureFlag(String signatureFlag) {
        this.signatureFlag = signatureFlag;
    }

    public String getMaxCoinRequired() {
        return maxCoinRequired;
    }

    public String getTotalRequestLimit() {
        return totalRequestLimit;
    }

    public void setGoogleVideoOneTimeGetFreeSpin(String googleVideoOneTimeGetFreeSpin) {
        this.googleVideoOneTimeGetFreeSpin = googleVideoOneTimeGetFreeSpin;
    }

    public void setSpinWinShareText(String spinWinShareText) {
        this.spinWinShareText = spinWinShareText;
    }

    public String getMenuHideShow() {
        return menuHideShow;
    }

    public String getTransferEng() {
        return transferEng;
    }

    public void setGreenDiamonToSpin(String greenDiamonToSpin) {
        this.greenDiamonToSpin = greenDiamonToSpin;
    }

    public void setSpinAdcount(String spinAdcount) {
        this.spinAdcount = spinAdcount;
    }

    public String getMinCoinRequired() {
        return minCoinRequired;
    }

    public String getTransferHindi() {
        return transferHindi;
    }

    public void setHelpEmail(String helpEmail) {
        this.helpEmail = helpEmail;
    }

    public void setSpinBuyOnDiamond(String spinBuyOnDiamond) {
        this.spinBuyOnDiamond = spinBuyOnDiamond;
    }

    public String getMinBalInLeaderboard() {
        return minBalInLeaderboard;
    }

    public String getTransferMode() {
        return transferMode;
    }

    public void setHelpMobile(String helpMobile) {
        this.helpMobile = helpMobile;
    }

    public void setSpinFaceBookTimerDisplay(String spinFaceBookTimerDisplay) {
        this.spinFaceBookTimerDisplay = spinFaceBookTimerDisplay;
    }

    public String getMinBalOutLeaderboard() {
        return minBalOutLeaderboard;
    }

    public String getUnityAdsFlag() {
        return unityAdsFlag;
    }

    public void setJackpotSpinValue(String jackpotSpinValue) {
        this.jackpotSpinValue = jackpotSpinValue;
    }

    public void setSpinWheelCoinValueIndian(String spinWheelCoinValueIndian) {
        this.spinWheelCoinValueIndian = spinWheelCoinValueIndian;
    }

    public String getMinBalanceDisplayFlag() {
        return minBalanceDisplayFlag;
    }

    public String getUnverifiedAppName() {
        return unverifiedAppName;
    }

    public void setJsonMenuList(String jsonMenuList) {
        this.jsonMenuList = jsonMenuList;
    }

    public void setSpinWheelCoinValueOutside(String spinWheelCoinValueOutside) {
        this.spinWheelCoinValueOutside = spinWheelCoinValueOutside;
    }

    public String getMinCoinRequiredUsd() {
        return minCoinRequiredUsd;
    }

    /**
     * Returns text, so a newer-version check must parse it. As strings, "9" sorts after "10",
     * which would report the older build as newer.
     */
    public String getVersionCode() {
        return versionCode;
    }

    public void setLbsSign(String lbsSign) {
        this.lbsSign = lbsSign;
    }

    public void setSpinWheelRandomeType(String spinWheelRandomeType) {
        this.spinWheelRandomeType = spinWheelRandomeType;
    }

    public String getMinMaxSpinDisplay() {
        return minMaxSpinDisplay;
    }

    public String getVersionCodeOld() {
        return versionCodeOld;
    }

    public void setMagicBoxRewardCoin(String magicBoxRewardCoin) {
        this.magicBoxRewardCoin = magicBoxRewardCoin;
    }

    public void setStBannerStatus(String stBannerStatus) {
        this.stBannerStatus = stBannerStatus;
    }

    public String getMinMaxWinCoin() {
        return minMaxWinCoin;
    }

    public String getWinLosseDisplay() {
        return winLosseDisplay;
    }

    public void setMagicBoxRewardCoinOut(String magicBoxRewardCoinOut) {
        this.magicBoxRewardCoinOut = magicBoxRewardCoinOut;
    }

    public void setTermAndConditionLink(String termAndConditionLink) {
        this.termAndConditionLink = termAndConditionLink;
    }

    public String getOfferwallEnable() {
        return offerwallEnable;
    }

    public String getFacebookVideoDelayTime() {
        return facebookVideoDelayTime;
    }

    public void setMagicBoxSize(String magicBoxSize) {
        this.magicBoxSize = magicBoxSize;
    }

    /**
     * Overwrites the deserialized value in this object only. Nothing writes the new value back to
     * the source, and a later fromJson produces a fresh instance with the server value.
     */
    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getAboutUsLink() {
        return aboutUsLink;
    }

    public String getOneTimeVideo() {
        return oneTimeVideo;
    }

    public String getGoogleVideoDelayTime() {
        return googleVideoDelayTime;
    }

    public void setMagicBoxSizeOut(String magicBoxSizeOut) {
        this.magicBoxSizeOut = magicBoxSizeOut;
    }

    public void setTotalRequestLimit(String totalRequestLimit) {
        this.totalRequestLimit = totalRequestLimit;
    }

    public String getAdgoAdsFlag() {
        return adgoAdsFlag;
    }

    public String getOutsidePpList() {
        return outsidePpList;
    }

    /**
     * The getter name follows the key, so it reads getIsSpinRewardedVideo rather than a
     * boolean-style is-getter. It returns "true", "false", other text or null, never a boolean.
     */
    public String getIsSpinRewardedVideo() {
        return isSpinRewardedVideo;
    }

    public void setMaxCoinRequired(String maxCoinRequired) {
        this.maxCoinRequired = maxCoinRequired;
    }

    public void setTransferEng(String transferEng) {
        this.transferEng = transferEng;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getMaxCoinScratch() {
        return maxCoinScratch;
    }

    public void setMenuHideShow(String menuHideShow) {
        this.menuHideShow = menuHideShow;
    }

    public void setTransferHindi(String transferHindi) {
        this.transferHindi = transferHindi;
    }

    public String getBankMaxLimit() {
        return bankMaxLimit;
    }

    public String getPaypalMaxLimit() {
        return paypalMaxLimit;
    }

    public String getMinShareCoin() {
        return minShareCoin;
    }

    public void setMinCoinRequired(String minCoinRequired) {
        this.minCoinRequired = minCoinRequired;
    }

    public void setTransferMode(String transferMode) {
        this.transferMode = transferMode;
    }

    public String getBankMinLimit() {
        return bankMinLimit;
    }

    public String getPaypalMinLimit() {
        return paypalMinLimit;
    }

    public String getScratchDuration() {
        return scratchDuration;
    }

    public void setMinBalInLeaderboard(String minBalInLeaderboard) {
        this.minBalInLeaderboard = minBalInLeaderboard;
    }

    public void setUnityAdsFlag(String unityAdsFlag) {
        this.unityAdsFlag = unityAdsFlag;
    }

    public String getBankPaymentLimit() {
        return bankPaymentLimit;
    }

    public String getPaypalPaymentLimit() {
        return paypalPaymentLimit;
    }

    public String getShareEarnCoin() {
        return shareEarnCoin;
    }

    public void setMinBalOutLeaderboard(String minBalOutLeaderboard) {
        this.minBalOutLeaderboard = minBalOutLeaderboard;
    }

    public void setUnverifiedAppName(String unverifiedAppName) {
        this.unverifiedAppName = unverifiedAppName;
    }

    public String getBankPaymentMode() {
        return bankPaymentMode;
    }

    public String getPaypalPaymentMode() {
        return paypalPaymentMode;
    }

    public String getShoppingShippingCharges() {
        return shoppingShippingCharges;
    }

    public void setMinBalanceDisplayFlag(String minBalanceDisplayFlag) {
        this.minBalanceDisplayFlag = minBalanceDisplayFlag;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getBlueDiamonToSpin() {
        return blueDiamonToSpin;
    }

    public String getPaytmMaxLimit() {
        return paytmMaxLimit;
    }

    public String getSpinBetweenDelayTime() {
        return spinBetweenDelayTime;
    }

    public void setMinCoinRequiredUsd(String minCoinRequiredUsd) {
        this.minCoinRequiredUsd = minCoinRequiredUsd;
    }

    public void setVersionCodeOld(String versionCodeOld) {
        this.versionCodeOld = versionCodeOld;
    }

    public String getBuySpinCoinFunctionality() {
        return buySpinCoinFunctionality;
    }

    public String getPaytmMinLimit() {
        return paytmMinLimit;
    }

    /**
     * Returns the camelCase-keyed value as text. It is null whenever the response used a
     * differently cased or underscored key.
     */
    public String getTodayTotalSpin() {
        return todayTotalSpin;
    }

    public void setMinMaxSpinDisplay(String minMaxSpinDisplay) {
        this.minMaxSpinDisplay = minMaxSpinDisplay;
    }

    public void setWinLosseDisplay(String winLosseDisplay) {
        this.winLosseDisplay = winLosseDisplay;
    }

    public String getBuySpinPerDayLimit() {
        return buySpinPerDayLimit;
    }

    public String getPaytmPaymentLimit() {
        return paytmPaymentLimit;
    }

    public String getUpdateAppUrl() {
        return updateAppUrl;
    }

    public void setMinMaxWinCoin(String minMaxWinCoin) {
        this.minMaxWinCoin = minMaxWinCoin;
    }

    public void setFacebookVideoDelayTime(String facebookVideoDelayTime) {
        this.facebookVideoDelayTime = facebookVideoDelayTime;
    }

    public String getBuySpinSpinCoinRate() {
        return buySpinSpinCoinRate;
    }

    public String getPaytmPaymentMode() {
        return paytmPaymentMode;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setOfferwallEnable(String offerwallEnable) {
        this.offerwallEnable = offerwallEnable;
    }

    public void setGoogleVideoDelayTime(String googleVideoDelayTime) {
        this.googleVideoDelayTime = googleVideoDelayTime;
    }

    public String getBuySpinSpinCoinRateOut() {
        return buySpinSpinCoinRateOut;
    }

    public String getPaytmSpinAmountList() {
        return paytmSpinAmountList;
    }

    public void setAboutUsLink(String aboutUsLink) {
        this.aboutUsLink = aboutUsLink;
    }

    public void setOneTimeVideo(String oneTimeVideo) {
        this.oneTimeVideo = oneTimeVideo;
    }

    /**
     * Stores the given text as is. Setting "1" where readers test for "true", or the reverse,
     * changes behaviour because the two strings do not match.
     */
    public void setIsSpinRewardedVideo(String isSpinRewardedVideo) {
        this.isSpinRewardedVideo = isSpinRewardedVideo;
    }

    public String getChooseSpinWheelValue() {
        return chooseSpinWheelValue;
    }

    public String getPaytmSpinAmountListBox() {
        return paytmSpinAmountListBox;
    }

    public void setAdgoAdsFlag(String adgoAdsFlag) {
        this.adgoAdsFlag = adgoAdsFlag;
    }

    public void setOutsidePpList(String outsidePpList) {
        this.outsidePpList = outsidePpList;
    }

    public void setMaxCoinScratch(String maxCoinScratch) {
        this.maxCoinScratch = maxCoinScratch;
    }

    public String getChooseSpinnerValue() {
        return chooseSpinnerValue;
    }

    public String getPendingDiamondRequestDay() {
        return pendingDiamondRequestDay;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setMinShareCoin(String minShareCoin) {
        this.minShareCoin = minShareCoin;
    }

    public String getCoinRate() {
        return coinRate;
    }

    public String getPrivacyPolicyLink() {
        return privacyPolicyLink;
    }

    public void setBankMaxLimit(String bankMaxLimit) {
        this.bankMaxLimit = bankMaxLimit;
    }

    public void setPaypalMaxLimit(String paypalMaxLimit) {
        this.paypalMaxLimit = paypalMaxLimit;
    }

    public void setScratchDuration(String scratchDuration) {
        this.scratchDuration = scratchDuration;
    }

    public String getContactUsMessage() {
        return contactUsMessage;
    }

    public String getQuerkaLiteFlag() {
        return querkaLiteFlag;
    }

    public void setBankMinLimit(String bankMinLimit) {
        this.bankMinLimit = bankMinLimit;
    }

    public void setPaypalMinLimit(String paypalMinLimit) {
        this.paypalMinLimit = paypalMinLimit;
    }

    public void setShareEarnCoin(String shareEarnCoin) {
        this.shareEarnCoin = shareEarnCoin;
    }

    public String getCountryCodeForMoreCoinWheel() {
        return countryCodeForMoreCoinWheel;
    }

    public String getQuerkaLiteFlagOut() {
        return querkaLiteFlagOut;
    }

    public void setBankPaymentLimit(String bankPaymentLimit) {
        this.bankPaymentLimit = bankPaymentLimit;
    }

    public void setPaypalPaymentLimit(String paypalPaymentLimit) {
        this.paypalPaymentLimit = paypalPaymentLimit;
    }

    public void setShoppingShippingCharges(String shoppingShippingCharges) {
        this.shoppingShippingCharges = shoppingShippingCharges;
    }

    public String getDynamicSetSpinValue() {
        return dynamicSetSpinValue;
    }

    public String getRateUsMessage() {
        return rateUsMessage;
    }

    public void setBankPaymentMode(String bankPaymentMode) {
        this.bankPaymentMode = bankPaymentMode;
    }

    public void setPaypalPaymentMode(String paypalPaymentMode) {
        this.paypalPaymentMode = paypalPaymentMode;
    }

    public void setSpinBetweenDelayTime(String spinBetweenDelayTime) {
        this.spinBetweenDelayTime = spinBetweenDelayTime;
    }

    public String getFacebookVideoRewardedMax() {
        return facebookVideoRewardedMax;
    }

    /**
     * Returns the maximum as text, which callers pair with getRechargeMinLimit. Parse both before
     * any range test.
     */
    public String getRechargeMaxLimit() {
        return rechargeMaxLimit;
    }

    public void setBlueDiamonToSpin(String blueDiamonToSpin) {
        this.blueDiamonToSpin = blueDiamonToSpin;
    }

    public void setPaytmMaxLimit(String paytmMaxLimit) {
        this.paytmMaxLimit = paytmMaxLimit;
    }

    public void setTodayTotalSpin(String todayTotalSpin) {
        this.todayTotalSpin = todayTotalSpin;
    }

    public String getFacebookVideoRewardedMin() {
        return facebookVideoRewardedMin;
    }

    /**
     * Returns the minimum as text, or null when absent. A caller that needs a range should fall
     * back to a default for each bound on its own.
     */
    public String getRechargeMinLimit() {
        return rechargeMinLimit;
    }

    public void setBuySpinCoinFunctionality(String buySpinCoinFunctionality) {
        this.buySpinCoinFunctionality = buySpinCoinFunctionality;
    }

    public void setPaytmMinLimit(String paytmMinLimit) {
        this.paytmMinLimit = paytmMinLimit;
    }

    public void setUpdateAppUrl(String updateAppUrl) {
        this.updateAppUrl = updateAppUrl;
    }

    public String getFbMainAdsDisplayFlag() {
        return fbMainAdsDisplayFlag;
    }

    public String getRechargePaymentLimit() {
        return rechargePaymentLimit;
    }

    public void setBuySpinPerDayLimit(String buySpinPerDayLimit) {
        this.buySpinPerDayLimit = buySpinPerDayLimit;
    }

    public void setPaytmPaymentLimit(String paytmPaymentLimit) {
        this.paytmPaymentLimit = paytmPaymentLimit;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getFlagAddtoLB() {
        return flagAddtoLB;
    }

    public String getRechargePaymentMode() {
        return rechargePaymentMode;
    }

    public void setBuySpinSpinCoinRate(String buySpinSpinCoinRate) {
        this.buySpinSpinCoinRate = buySpinSpinCoinRate;
    }

    public void setPaytmPaymentMode(String paytmPaymentMode) {
        this.paytmPaymentMode = paytmPaymentMode;
    }

    public String getFlagAllBnr() {
        return flagAllBnr;
    }

    public String getRedeemPointEarnMoneyShareText() {
        return redeemPointEarnMoneyShareText;
    }

    public void setBuySpinSpinCoinRateOut(String buySpinSpinCoinRateOut) {
        this.buySpinSpinCoinRateOut = buySpinSpinCoinRateOut;
    }

    public void setPaytmSpinAmountList(String paytmSpinAmountList) {
        this.paytmSpinAmountList = paytmSpinAmountList;
    }

    public String getFlagAllSpinChance() {
        return flagAllSpinChance;
    }

    public String getReferYourFriendShareText() {
        return referYourFriendShareText;
    }

    public void setChooseSpinWheelValue(String chooseSpinWheelValue) {
        this.chooseSpinWheelValue = chooseSpinWheelValue;
    }

    public void setPaytmSpinAmountListBox(String paytmSpinAmountListBox) {
        this.paytmSpinAmountListBox = paytmSpinAmountListBox;
    }

    public String getFlagDisplayFbBanner() {
        return flagDisplayFbBanner;
    }

    public String getReferralAmountFirst() {
        return referralAmountFirst;
    }

    public void setChooseSpinnerValue(String chooseSpinnerValue) {
        this.chooseSpinnerValue = chooseSpinnerValue;
    }

    public void setPendingDiamondRequestDay(String pendingDiamondRequestDay) {
        this.pendingDiamondRequestDay = pendingDiamondRequestDay;
    }

    public String getFullApFlag() {
        return fullApFlag;
    }

    public String getRewardedVideoSpin() {
        return rewardedVideoSpin;
    }

    public void setCoinRate(String coinRate) {
        this.coinRate = coinRate;
    }

    public void setPrivacyPolicyLink(String privacyPolicyLink) {
        this.privacyPolicyLink = privacyPolicyLink;
    }

    /**
     * First getter of the group with no setters. Its value is fixed to whatever deserialization
     * stored, including null when the key was absent.
     */
    public String getAdEnabled() {
        return adEnabled;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public String getAdMode() {
        return adMode;
    }

    public String getAdNetworkFlag() {
        return adNetworkFlag;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdsCardFlag() {
        return adsCardFlag;
    }

    public String getAdsCardGlobalFlag() {
        return adsCardGlobalFlag;
    }

    public String getAdsFlag() {
        return adsFlag;
    }

    public String getBannerFlag() {
        return bannerFlag;
    }

    public String getBannerMode() {
        return bannerMode;
    }

    public String getBannerNetworkFlag() {
        return bannerNetworkFlag;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }

    public String getChoiceValues() {
        return choiceValues;
    }

    public String getCoinRateText() {
        return coinRateText;
    }

    public String getCountdownEnabled() {
        return countdownEnabled;
    }

    public String getCustomAdsEnabled() {
        return customAdsEnabled;
    }

    public String getCustomAdsForAll() {
        return customAdsForAll;
    }

    public String getCustomBannerForAll() {
        return customBannerForAll;
    }

    public String getCustomBannerStatus() {
        return customBannerStatus;
    }

    /**
     * Returns the raw string. Any values packed in it must be split and parsed by the caller, and
     * null must be handled before that split.
     */
    public String getDailySpinValues() {
        return dailySpinValues;
    }

    public String getDialogTimerSeconds() {
        return dialogTimerSeconds;
    }

    public String getDiamondPartFlag() {
        return diamondPartFlag;
    }

    public String getEarnSpinCount() {
        return earnSpinCount;
    }

    public String getEndTimeHours() {
        return endTimeHours;
    }

    public String getExpiryHours() {
        return expiryHours;
    }

    public String getExtraSpinCount() {
        return extraSpinCount;
    }

    public String getFeaturesFlag() {
        return featuresFlag;
    }

    public String getFreeLimit() {
        return freeLimit;
    }

    public String getFreeSpinCount() {
        return freeSpinCount;
    }

    public String getFreeSpinLimit() {
        return freeSpinLimit;
    }

    public String getGameList() {
        return gameList;
    }

    public String getHistory() {
        return history;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMaxCoins() {
        return maxCoins;
    }

    public String getMaxSpin() {
        return maxSpin;
    }

    /**
     * A count as text. Parse it once and keep the number, since each call returns the same
     * unparsed string.
     */
    public String getMaxSpinCount() {
        return maxSpinCount;
    }

    public String getMinDays() {
        return minDays;
    }

    public String getMinInBalance() {
        return minInBalance;
    }

    public String getMinOutBalance() {
        return minOutBalance;
    }

    public String getMode() {
        return mode;
    }

    public String getOtherOptionsEnabled() {
        return otherOptionsEnabled;
    }

    public String getOtherOptionsVisible() {
        return otherOptionsVisible;
    }

    public String getPackagesJson() {
        return packagesJson;
    }

    public String getPlaySeconds() {
        return playSeconds;
    }

    public String getPlayWaitSeconds() {
        return playWaitSeconds;
    }

    public String getPrizeBias() {
        return prizeBias;
    }

    public String getPrizeListIn() {
        return prizeListIn;
    }

    public String getPrizeListOther() {
        return prizeListOther;
    }

    public String getPrizeMode() {
        return prizeMode;
    }

    /**
     * Returns the value under the plain "rate" key only. It never falls back to coin_rate or
     * spin_coin_rate when this one is null.
     */
    public String getRate() {
        return rate;
    }

    public String getRegionalPrizes() {
        return regionalPrizes;
    }

    public String getRequestVisible() {
        return requestVisible;
    }

    public String getRequiredStars() {
        return requiredStars;
    }

    public String getRequiredStarsIndia() {
        return requiredStarsIndia;
    }

    public String getRewardAdType() {
        return rewardAdType;
    }

    public String getRewardFlag() {
        return rewardFlag;
    }

    public String getScratchPrizes() {
        return scratchPrizes;
    }

    public String getScratchWaitMinutes() {
        return scratchWaitMinutes;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShowPlusButton() {
        return showPlusButton;
    }

    /**
     * Returns text that callers parse as needed. Both "" and null fail Integer.parseInt, so wrap
     * the parse and supply a default.
     */
    public String getSpinChance() {
        return spinChance;
    }

    public String getSpinChancePerDay() {
        return spinChancePerDay;
    }

    public String getSpinCoinRate() {
        return spinCoinRate;
    }

    public String getSpinCoinRateIndia() {
        return spinCoinRateIndia;
    }

    public String getSpinLimit() {
        return spinLimit;
    }

    public String getTimerFlag() {
        return timerFlag;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getWatchDelay() {
        return watchDelay;
    }

    public String getWatchSeconds() {
        return watchSeconds;
    }

    /**
     * Last accessor. It returns the labels value as one string or null, and splitting or ordering
     * it is left to the code that builds whatever displays them.
     */
    public String getWheelLabels() {
        return wheelLabels;
    }
}
