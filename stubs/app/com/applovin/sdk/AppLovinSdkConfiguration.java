// Stand-in for the AppLovin SDK (not served here): what initialisation hands back; nobody reads from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
