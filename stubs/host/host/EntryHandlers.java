/*
 * The stand-in game server's answers to the entry screens (see GameServer): the Google login (a
 * known account, a new one that must register first), the registration, the country choice and the
 * logout. One device belongs to one account until that account logs out on it.
 */
package host;

import com.google.gson.JsonObject;

final class EntryHandlers {
    private EntryHandlers() {
    }

    static void register(GameServer server) {
        State state = server.state;
        // SpinMasterLogin: the Google account's id, profile and ID token, the device and push ids.
        server.on("rzjEC/+uhNAREBlE+SrJW6YJ3fyHjCUIBwoHjRMYhKfJm48kRkYFZnaZT7W80svYCEwO8qPeupDrUfal9vD3lA==", request -> {
            State.User user = state.userByGoogleId(request.param("user_id"));
            if (deviceTaken(state, request, user)) {
                return GameServer.error("This device is already linked to another account");
            }
            if (user == null) {
                state.signUps.put(request.param("user_app_id"), request.param("user_id"));
                JsonObject reply = GameServer.ok("Please complete your registration");
                reply.addProperty("login_status", 2);
                return reply;
            }
            user.deviceId = request.param("device_id");
            return state.loginReply(user);
        });
        // SpinMasterRegisterScreen: the signed-up account (by its ID token) with mobile, e-mail,
        // country and the referral code of the user who invited it.
        server.on("rzjEC/+uhNAREBlE+SrJW7NBP04RSjf2tZbQn2cvNTexaFYvZbUs2j8twztuiUejnXCFADANztlxrMProlKrgw==", request -> {
            String googleId = state.signUps.get(request.param("user_app_id"));
            String referralCode = request.param("referral_code");
            State.User referrer = state.userByReferCode(referralCode);
            if (googleId == null) {
                return GameServer.error("Please sign in with Google first");
            } else if (!referralCode.isEmpty() && referrer == null) {
                return GameServer.error("Invalid referral code");
            } else if (deviceTaken(state, request, null)) {
                return GameServer.error("This device is already linked to another account");
            }
            state.signUps.remove(request.param("user_app_id"));
            State.User user = state.addUser();
            user.googleId = googleId;
            user.name = request.param("name");
            user.email = request.param("email");
            user.profileImage = request.param("profile_image");
            user.countryCode = request.param("country_code");
            user.mobile = "+" + request.param("mobile_code") + " " + request.param("mobile");
            user.referredBy = referrer == null ? "" : referrer.referCode;
            user.deviceId = request.param("device_id");
            return state.loginReply(user);
        });
        // SpinMasterCountryList: the signed-in user's country.
        server.on("rzjEC/+uhNAREBlE+SrJW4/MPC9xyBlcwchzSfcUpLB0AZ2QarhgOZnN7MEDHO4nTOOBHsYCViya77rS139rLA==", request -> {
            State.User user = request.user("Please sign in first");
            if (request.param("country_code").isEmpty()) {
                return GameServer.error("Please select your country");
            }
            user.countryCode = request.param("country_code");
            return state.loginReply(user);
        });
        // SpinMasterHomeScreen: the signed-in user logs out, which frees the device.
        server.on("rzjEC/+uhNAREBlE+SrJWwbm4PYLE8grx+0mxfnMAiOsFmqhPI1shk0BWkW5p3bZ4dYzHN2Ecsj/HzpSeBTxTw==", request -> {
            State.User user = request.user("Please sign in first");
            user.deviceId = "";
            return GameServer.ok("Logged out");
        });
    }

    /** Whether the request's device belongs to an account other than this one. */
    private static boolean deviceTaken(State state, GameServer.Request request, State.User user) {
        String deviceId = request.param("device_id");
        for (State.User other : state.users.values()) {
            if (other != user && !deviceId.isEmpty() && deviceId.equals(other.deviceId)) {
                return true;
            }
        }
        return false;
    }
}
