// Stand-in for Google Sign-In's GoogleSignInResult: the outcome of a sign-in, with the account
// when it succeeded. Built by the GoogleSignInApi stand-in from the host's result Intent.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Success is a non-null account here, not a Status.
     */
    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
