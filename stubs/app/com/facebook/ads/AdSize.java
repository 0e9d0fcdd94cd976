// Stand-in for Facebook Audience Network (not served here): the banner size.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
