package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2;

import android.app.Application;

import com.facebook.ads.InterstitialAdActivity$2;
import com.facebook.ads.i;

/**
 * Keeps a static reference to the running application and holds the shared interstitial.
 */
public class ThemeApplication extends Application {
    private static ThemeApplication instance;
    public i adInterstitial;

    static {
        // Hands the application class to the ad library helper when the class loads.
        InterstitialAdActivity$2.a(ThemeApplication.class);
        instance = null;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized ThemeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
