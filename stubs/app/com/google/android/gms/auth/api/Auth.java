// Stand-in for Google Sign-In's Auth entry point (com.google.android.gms.auth.api.Auth): the API
// key handed to GoogleApiClient.Builder.addApi and the sign-in calls. Not the Play services library.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {

    /**
     * A plain String here; the real key is an Api object.
     */
    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
