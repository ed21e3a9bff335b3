/*
 * Drives a whole launch under Robolectric and prints what it sees; it asserts nothing. It builds
 * the splash and lets the main looper run in 100 ms steps against the real clock until the splash
 * starts another activity or ten seconds pass. It then builds that activity from the captured
 * intent and prints the pager's page count, the ad view's text and the main screen's texts.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util.ConfigLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would, under Robolectric, and prints what each screen shows. Not a
 * test: it asserts nothing, and runs with -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: toast " + ShadowToast.getTextOfLatestToast());
        Intent next = null;
        long shown = 0;
        // The main looper runs in step with the real clock, so the settings fetch has its time too.
        while (next == null && SystemClock.uptimeMillis() - created < 10000) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Integer division turns elapsed milliseconds into whole seconds, so a line prints
            // only when a new second begins: at 2350 ms the value is 2, which prints once shown is
            // still 1.
            if ((SystemClock.uptimeMillis() - created) / 1000 > shown) {
                shown = (SystemClock.uptimeMillis() - created) / 1000;
                System.out.println("Splash at " + shown + " s: " + text(splash, R.id.splash_percent_text)
                        + " " + text(splash, R.id.splash_loading_message));
            }
            // getNextStartedActivity takes the recorded intent off the queue, so it is kept in
            // next, which also ends the loop.
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Splash opened " + next.getComponent().getShortClassName()
                + " at " + (SystemClock.uptimeMillis() - created) + " ms"
                + "; keyboard from the ad settings: " + ConfigLoader.getAdInfo(splash).kbd_pkgname);
        // Building MainActivity from the splash's own intent starts it as the splash asked; idle
        // then runs what the new screen posted to the main looper before its views are read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ad = main.findViewById(R.id.ad_choices_container);
        ViewPager pager = main.findViewById(R.id.jazzy_pager);
        System.out.println("Main: " + pager.getAdapter().getCount() + " page(s), ad " + text(ad.getChildAt(0))
                + ", ad shown " + (main.findViewById(R.id.mainpager_nativead_ad_holder).isShown()));
        System.out.println("Main: " + text(main, R.id.apply_up_text) + " | [" + main.getString(R.string.listen_to_the_rhyme)
                + "] | " + text(main, R.id.apply_center_text) + " | " + text(main, R.id.rate_now_text));
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * A missing view prints "none"; any view that is not a TextView would throw ClassCastException
     * here.
     */
    private static String text(View view) {
        return view == null ? "none" : ((TextView) view).getText().toString();
    }
}
