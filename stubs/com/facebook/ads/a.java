// Stand-in for the ad SDK's ad type, under the obfuscated name this app calls. No real ads.
package com.facebook.ads;

public interface a {
}
