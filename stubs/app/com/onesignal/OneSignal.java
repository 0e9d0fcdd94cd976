// Stand-in for OneSignal push notifications (not served here): init succeeds; idsAvailable calls
// back on the main looper with a user id and a registration id made once for this install and kept
// in the app's preferences ("onesignal"). The Application runs init before any screen asks.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OneSignal {
    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static String userId;
    private static String registrationId;

    public static Builder startInit(Context context) {
        return new Builder(context.getApplicationContext());
    }

    /**
     * Reads the ids when called, so a call before init() posts nulls; OneSignal waits until they
     * exist.
     */
    public static void idsAvailable(IdsAvailableHandler handler) {
        String user = userId;
        String registration = registrationId;
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(user, registration));
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            SharedPreferences preferences = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
            if (!preferences.contains("user_id")) {
                // Random UUIDs, not a push token.
                preferences.edit()
                        .putString("user_id", UUID.randomUUID().toString())
                        .putString("registration_id", UUID.randomUUID().toString())
                        .apply();
            }
            userId = preferences.getString("user_id", null);
            registrationId = preferences.getString("registration_id", null);
        }
    }
}
