// Stand-in for Google Sign-In's sign-in calls (Auth.GoogleSignInApi). There is no Google account
// service here: the host (a test or the start runner) answers the sign-in Intent as the user's pick.
//
// getSignInIntent returns an Intent with the action "com.google.android.gms.auth.GOOGLE_SIGN_IN".
// getSignInResultFromIntent(data) reads these String extras of the result Intent:
//   "google_sign_in_id"         the account id          (GoogleSignInAccount.getId)
//   "google_sign_in_name"       the display name        (getDisplayName)
//   "google_sign_in_email"      the e-mail address      (getEmail)
//   "google_sign_in_photo_url"  the photo URL, optional (getPhotoUrl)
//   "google_sign_in_id_token"   the ID token            (getIdToken)
// The sign-in succeeds when the id extra is there; null data or no id is a failed sign-in.
// signOut just succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_ID = "google_sign_in_id";
    private static final String EXTRA_NAME = "google_sign_in_name";
    private static final String EXTRA_EMAIL = "google_sign_in_email";
    private static final String EXTRA_PHOTO_URL = "google_sign_in_photo_url";
    private static final String EXTRA_ID_TOKEN = "google_sign_in_id_token";

    /**
     * The client is ignored here; the real call builds the intent from the sign-in options set on
     * that client.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new GoogleSignInResult(null);
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL),
                photoUrl == null ? null : Uri.parse(photoUrl), data.getStringExtra(EXTRA_ID_TOKEN)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status());
    }
}
