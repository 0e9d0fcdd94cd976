// Stand-in for Play services' ConnectionResult: why a GoogleApiClient could not connect. The
// GoogleApiClient stand-in always connects, so nothing here hands one out.
package com.google.android.gms.common;

public class ConnectionResult {
}
