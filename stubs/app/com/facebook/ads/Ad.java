// Stand-in for Facebook Audience Network (not served here): what every ad is; the listeners get it back.
package com.facebook.ads;

public interface Ad {
}
