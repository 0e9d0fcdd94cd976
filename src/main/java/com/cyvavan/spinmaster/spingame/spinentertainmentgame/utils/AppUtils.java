/*
 * Static helpers shared by all screens. Every preference read or write goes through preferences,
 * which also stores the application context in appContext. The no-argument getUserId and
 * getDeviceId rely on that, so some call with a context, such as isRootedOrVpn in a screen's
 * onCreate, must come first, or they return "". The user id is read from the JSON login reply
 * saved under Constants.USER_DETAILS, which saveUserData rewrites in part.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;
import android.widget.EditText;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Shared helpers of the screens: the one preferences file, alerts, the rooted-or-VPN check, device
 * and user ids, input checks, display formats, and the values the screens share at run time.
 */
public class AppUtils {

    private static final String PREFERENCES = "spin_master";
    /**
     * Paths of su binaries and a superuser package; isRootedOrVpn treats any one that exists as
     * root.
     */
    private static final String[] SU_PATHS = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public static String countryCode = "";
    public static String inUserFlag = "0";
    public static String outUserFlag = "0";
    public static String indiaFeaturesFlag = "0";
    public static String globalFeaturesFlag = "0";
    /**
     * The link that a tap on a custom image ad opens.
     */
    public static String customAdUrl = "";
    public static String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";
    /**
     * SdkInitializer and the spin screen pass this as the test-mode argument of
     * UnityAds.initialize.
     */
    public static Boolean UNITY_TEST_MODE = true;

    /**
     * The application context, kept from the first call that passes a context, for the helpers
     * that the screens call without one.
     */
    private static Context appContext;

    /**
     * Storing the application context rather than the activity keeps the static field from holding
     * a screen alive.
     */
    private static SharedPreferences preferences(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null, not "", when the key was never saved.
        return preferences(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but reads see the new value at once.
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void saveInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Puts the given user object into the saved login reply, in place of the one it holds.
     */
    public static void saveUserData(Context context, Object user) {
        try {
            String saved = getString(context, Constants.USER_DETAILS, "");
            // An empty saved value starts a new reply object. A saved value that is not JSON
            // throws, and the catch leaves the stored reply unchanged.
            JSONObject login = saved.isEmpty() ? new JSONObject() : new JSONObject(saved);
            // Gson turns the user into JSON text, and only the user key is replaced; the login
            // reply's other fields stay as they were.
            login.put("user", new JSONObject(new Gson().toJson(user)));
            saveString(context, Constants.USER_DETAILS, login.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user id of the saved login reply, "" before a login.
     */
    public static String getUserId(Context context) {
        try {
            String saved = getString(context, Constants.USER_DETAILS, "");
            // An empty saved value makes the JSONObject constructor throw, which the catch turns
            // into "". A reply without a user object or without user_id also gives "", since
            // optString defaults to it.
            JSONObject user = new JSONObject(saved).optJSONObject("user");
            return user == null ? "" : user.optString("user_id");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserId() {
        // Returns "" until some call with a context has set appContext.
        return appContext == null ? "" : getUserId(appContext);
    }

    public static String getDeviceId(Context context) {
        appContext = context.getApplicationContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return appContext == null ? "" : getDeviceId(appContext);
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        try {
            // Build.getSerial throws SecurityException without phone-state permission, and the
            // deprecated Build.SERIAL is returned instead.
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.SERIAL;
        }
    }

    /**
     * True on a rooted device (an su binary, or a build signed with test keys) or while a VPN
     * network is up.
     */
    public static boolean isRootedOrVpn(Context context) {
        appContext = context.getApplicationContext();
        // Checks return at the first hit, in this order: build tags, then the su paths, then every
        // network for a VPN transport.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // Every network is checked, not just the active one, so a VPN running beside Wi-Fi
            // still counts.
            for (Network network : manager.getAllNetworks()) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The alert on a rooted device or VPN: it cannot be dismissed, and OK closes the app.
     */
    public static void showRootVpnAlert(final Activity activity, String message) {
        // The alert is not cancelable, so back or an outside tap cannot dismiss it. OK calls
        // finishAffinity, which closes this activity and those below it in its task.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finishAffinity();
                    }
                }).show();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 7 to 15 digits, which the phone field may show with spaces, dashes or brackets.
     */
    public static boolean isValidMobile(String mobile) {
        // The first test allows only digits, spaces, brackets and dashes; the second counts digits
        // alone. So "(022) 555-1234" passes with 10 digits, while any '+' fails the first test.
        return mobile != null && mobile.matches("[0-9 ()-]+") && mobile.replaceAll("[^0-9]", "").matches("[0-9]{7,15}");
    }

    public static boolean isEmptyField(EditText field) {
        // Input that is only whitespace counts as empty.
        return field.getText().toString().trim().isEmpty();
    }

    /**
     * A number with grouping ("12500" as "12,500"); other text as it is.
     */
    public static String formatNumber(String number) {
        try {
            // Uses the default locale's grouping and at most three fraction digits, so "12.345678"
            // gives "12.346". Text that does not parse, or null, comes back unchanged.
            return NumberFormat.getNumberInstance().format(Double.parseDouble(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * A server date ("yyyy-MM-dd" with or without the time) as "dd-MMM-yyyy"; other text as it is.
     */
    public static String formatDate(String date) {
        Date parsed = parseDate(date);
        // The month abbreviation follows the device's default locale.
        return parsed == null ? date : new SimpleDateFormat("dd-MMM-yyyy").format(parsed);
    }

    /**
     * A server date and time as "dd-MMM-yyyy hh:mm a"; other text as it is.
     */
    public static String formatTime(String date) {
        Date parsed = parseDate(date);
        // A date-only input parses to midnight and shows the time as "12:00 AM".
        return parsed == null ? date : new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(parsed);
    }

    private static Date parseDate(String date) {
        // The longer pattern goes first because SimpleDateFormat ignores text after a match, so
        // trying the date-only pattern first would drop the time. A null date throws
        // NullPointerException in both attempts and ends in null.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(date);
            } catch (ParseException | NullPointerException e) {
                // next pattern
            }
        }
        return null;
    }

    /**
     * An index 0..3 into the four placeholder ad images.
     */
    public static int getRandomImageIndex() {
        // nextInt(4) gives 0 to 3 inclusive.
        return new Random().nextInt(4);
    }
}
