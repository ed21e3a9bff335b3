// Stand-in for the ad SDK's ad listener, under the obfuscated names this app calls. No real ads.
package com.facebook.ads;

public interface d {
    /** The ad has loaded. */
    void a(a ad);

    void a();

    void b();
}
