// Stand-in for the ad SDK's native ad, under the obfuscated names this app calls. No real ads:
// loading reports a loaded placeholder to the listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class k implements a {
    private d listener;
    private boolean loaded;

    public k(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(d listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a(k.this);
                }
            }
        });
    }

    /** True once loaded. */
    public boolean b() {
        return loaded;
    }
}
