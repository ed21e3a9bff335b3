// Stand-in for the ad SDK's helper, under the obfuscated names this app calls. No real ads: the
// native ad view is a plain placeholder.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAdActivity$2 {
    /** Registers the application class; nothing to do here. */
    public static void a(Class<?> applicationClass) {
    }

    /** Reports an app event to the ad network; nothing to do here. */
    public static void b(Context context, String packageName) {
    }

    /** The view of a loaded native ad: a solid placeholder labelled "Ad". */
    public static View a(Context context, k ad, l size, m attributes) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        view.setHeight((int) (size.dp * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
