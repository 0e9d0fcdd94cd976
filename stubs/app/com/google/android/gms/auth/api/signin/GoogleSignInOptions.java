// Stand-in for Google Sign-In's GoogleSignInOptions: what a sign-in asks for (e-mail, an ID token
// for a server client id), built from DEFAULT_SIGN_IN. The stand-in sign-in hands back what the
// host puts on the result Intent (see GoogleSignInApi), so the options are not kept.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static class Builder {

        /**
         * Copies nothing, unlike Google Sign-In, whose builder starts from the given options.
         */
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
