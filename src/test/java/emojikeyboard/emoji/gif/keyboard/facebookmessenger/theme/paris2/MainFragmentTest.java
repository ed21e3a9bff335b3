/*
 * Tests the main screen under Robolectric. Each test starts from a new MainActivity with the
 * keyboard package cached beforehand, then clicks views and checks the dialogs and intents that
 * follow. Robolectric records started activities instead of opening them, so clickAndGetStarted
 * reads the intent back without any change of screen.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view.DownloadDialog;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view.JazzyViewPager;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view.RippleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private static final String KEYBOARD = "com.example.emojikeyboard";
    private MainActivity activity;

    @Before
    public void openMainScreen() {
        // The keyboard package must be cached before the activity is built, so it is in place when
        // the screen reads the ad settings; commit writes it synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("new_keyboard_package_name_cache", KEYBOARD).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper, such as the result of an ad load, so the ad page
        // exists before any test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing; each call takes the intent off the recorded queue,
        // so a later call does not see it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagerShowsTheAdPageOnceTheAdLoads() {
        JazzyViewPager pager = activity.findViewById(R.id.jazzy_pager);
        // Only one page: position 0 holds the ad page, and position 1 has nothing registered, so
        // the lookup passes null to the adapter and matches no child.
        assertEquals(1, pager.getAdapter().getCount());
        View adPage = pager.findViewFromObject(0);
        assertSame(pager.getChildAt(0), adPage);
        assertNull(pager.findViewFromObject(1));

        ViewGroup adChoices = adPage.findViewById(R.id.ad_choices_container);
        // One child in the ad-choices container and a visible holder show that the ad view was put
        // in after loading.
        assertEquals(1, adChoices.getChildCount());
        assertEquals(View.VISIBLE, adPage.findViewById(R.id.mainpager_nativead_ad_holder).getVisibility());
    }

    @Test
    public void applyWithTheKeyboardInstalledShowsProgressAndOpensApplySuccess() {
        // Registering an activity under the keyboard's package makes the package manager report
        // that package as installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(KEYBOARD, KEYBOARD + ".cool.MainActivity"));
        Intent started = clickAndGetStarted(R.id.apply_ripple);

        // The progress dialog is still showing when the success screen's intent has already been
        // recorded.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ApplySuccessActivity.class.getName(), started.getComponent().getClassName());
        ApplySuccessActivity success = Robolectric.buildActivity(ApplySuccessActivity.class, started).setup().get();
        // ApplySuccessActivity sets its TextView as the content view, so it is the first child of
        // the content frame.
        TextView shown = (TextView) ((ViewGroup) success.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.theme_applied), shown.getText().toString());
    }

    @Test
    public void applyWithoutTheKeyboardOffersTheDownloadThatOpensItsStorePage() {
        // With the keyboard not installed the click starts nothing and shows a DownloadDialog
        // instead.
        assertNull(clickAndGetStarted(R.id.apply_ripple));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof DownloadDialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + KEYBOARD, store.getDataString());

        dialog.dismiss();
        clickAndGetStarted(R.id.apply_up_text);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof DownloadDialog);
        // After dismissing, the up-text click must build a new DownloadDialog rather than show the
        // old one again; identity is what is compared.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateOpensThisAppsStorePage() {
        Intent store = clickAndGetStarted(R.id.rate_now_text);
        // Rating uses this app's own package name, not the cached keyboard package.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void rippleCreatedInCodeDraws() {
        // Passes if a RippleView made from a context alone, with no XML attributes, draws onto a
        // 300 by 150 bitmap without throwing.
        new RippleView(activity).draw(new Canvas(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)));
    }
}
