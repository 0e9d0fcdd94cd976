// Stand-in for Play services' Status: the outcome of a call such as sign-out (always a success
// from the stand-ins; nobody reads from it).
package com.google.android.gms.common.api;

public class Status {
}
