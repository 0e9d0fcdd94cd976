// Stand-in for Facebook Audience Network (not served here): the test device list. Every device gets the same placeholder ads here, so the list is not kept.
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {
    public static void addTestDevices(Collection<String> deviceIds) {
    }
}
