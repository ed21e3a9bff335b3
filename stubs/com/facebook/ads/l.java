// Stand-in for the ad SDK's native ad view size, under the obfuscated name this app calls.
package com.facebook.ads;

public enum l {
    HEIGHT_300(300);

    final int dp;

    l(int dp) {
        this.dp = dp;
    }
}
