// Stand-in for the ad SDK's native ad view attributes, under the obfuscated name this app calls.
package com.facebook.ads;

public class m {
}
