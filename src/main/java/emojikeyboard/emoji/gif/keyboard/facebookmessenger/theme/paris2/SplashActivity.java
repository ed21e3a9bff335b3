/*
 * Shows a splash screen with a rotating image and a progress bar that counts from 0 to 100, then
 * opens MainActivity and finishes. When the network is up, onCreate asks AdInfoFetcher for ad
 * settings. The callback writes those settings, or empty strings, to default preferences, then
 * reads them back through ConfigLoader and stores a new i in ThemeApplication. onPostCreate picks
 * the timing: online, each progress step waits 70 ms and the switch comes after 7000 ms; offline,
 * 30 ms and 3000 ms, so in both cases 100 steps take about as long as the wait before finishTask.
 * All three runnables share one Handler and are removed in onDestroy.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.i;

import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.ads.AdInfoFetcher;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.ads.AdInfoFetcher.AdInfo;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util.AdConfigCallback;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util.AppUtils;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util.ConfigLoader;

import java.util.Random;

public class SplashActivity extends Activity {
    /**
     * nextInt(35) gives 0 to 34, so the first message change lands at 20 to 54 percent.
     */
    private static final int messageStepOne = new Random().nextInt(35) + 20;
    /**
     * Gives 55 to 79 percent, always above messageStepOne, so the two messages appear in that
     * order.
     */
    private static final int messageStepTwo = new Random().nextInt(25) + 55;
    /**
     * Posted from onPostCreate after delayMillis; it leaves the splash whatever value the progress
     * bar has reached.
     */
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            SplashActivity.this.finish();
        }
    };
    private ImageView logoImage;
    private ImageView rotatingImage;
    private TextView messageText;
    private ProgressBar progressBar;
    private TextView percentText;
    /**
     * Built while the activity is constructed on the main thread, so every runnable posted here
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private int progress = 0;
    /**
     * Milliseconds between progress steps, set in onPostCreate before the first scheduleProgress
     * call.
     */
    private int pollDelay;
    private int delayMillis;
    private int frameIndex = 0;
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // frames holds one drawable, so (0 + 1) % 1 keeps frameIndex at 0 and the same image
            // is set again every 600 ms.
            frameIndex = (frameIndex + 1) % frames.length;
            rotatingImage.setImageResource(frames[frameIndex]);
            scheduleFrame();
        }
    };
    private int[] frames = new int[]{R.drawable.scan0001};
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Stops re-posting at 100, so the bar finishes after exactly 100 steps.
            if (progress < 100) {
                progress++;
                progressBar.setProgress(progress);
                percentText.setText(progress + "%");
                // Exact equality is enough because progress rises by 1 on each run and passes
                // through every value.
                if (progress == messageStepOne) {
                    messageText.setText(R.string.loading_background_skin);
                } else if (progress == messageStepTwo) {
                    messageText.setText(R.string.loading_keyboard_skin);
                }
                scheduleProgress();
            }
        }
    };
    AdInfo adInfo;
    private ObjectAnimator animRotate;

    private void scheduleFrame() {
        // Removing before posting keeps at most one frameTask pending.
        handler.removeCallbacks(frameTask);
        handler.postDelayed(frameTask, 600);
    }

    private void scheduleProgress() {
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, pollDelay);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The window flags and the no-title feature come before setContentView, which
        // requestWindowFeature requires.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        if (AppUtils.isNetworkAvailable(this)) {
            // Caches the fetched ad settings (or empty ones) and then preloads the start page interstitial.
            AdInfoFetcher.doGetAdsInfos(SplashActivity.this, new AdConfigCallback() {
                @Override
                public void onSuccess(Object o) {
                    AdInfo fetchedInfo = null;
                    // A result that is not an AdInfo, including null, is handled like a failure
                    // and stores empty strings.
                    if (null != o && o instanceof AdInfo) {
                        fetchedInfo = (AdInfo) o;
                    }

                    Editor editor = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit();
                    if (fetchedInfo != null) {
                        editor.putString("new_keyboard_package_name_cache", fetchedInfo.kbd_pkgname).commit();
                        editor.putString("solo_slotid", fetchedInfo.solo_slotid).commit();
                        editor.putString("solo_appid", fetchedInfo.solo_appid).commit();
                        editor.putString("facebook_banner_id", fetchedInfo.facebook_banner_id).commit();
                        editor.putString("facebook_result_page_id", fetchedInfo.facebook_result_page_id).commit();
                        editor.putString("facebook_banner_mainpage", fetchedInfo.facebook_banner_mainpage).commit();
                        editor.putString("facebook_native_mainpage", fetchedInfo.facebook_native_mainpage).commit();
                        editor.putString("facebook_interstitial_id", fetchedInfo.facebook_interstitial_id).commit();
                        editor.putString("facebook_start_page_inid", fetchedInfo.facebook_start_page_inid).commit();
                    } else {
                        editor.putString("new_keyboard_package_name_cache", "").commit();
                        editor.putString("solo_slotid", "").commit();
                        editor.putString("solo_appid", "").commit();
                        editor.putString("facebook_banner_id", "").commit();
                        editor.putString("facebook_result_page_id", "").commit();
                        editor.putString("facebook_banner_mainpage", "").commit();
                        editor.putString("facebook_native_mainpage", "").commit();
                        editor.putString("facebook_interstitial_id", "").commit();
                        editor.putString("facebook_start_page_inid", "").commit();
                    }
                    // Reads the settings back through ConfigLoader and builds the i held in
                    // ThemeApplication's adInterstitial from facebook_start_page_inid, then calls
                    // a() on it.
                    adInfo = ConfigLoader.getAdInfo(SplashActivity.this);
                    ThemeApplication.getInstance().adInterstitial = new i(getApplicationContext(), adInfo.facebook_start_page_inid);
                    ThemeApplication.getInstance().adInterstitial.a();
                }

                @Override
                public void onFailure() {
                    // Stores the same empty values as an unusable success result, replacing
                    // whatever an earlier fetch saved.
                    Editor editor = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit();
                    editor.putString("new_keyboard_package_name_cache", "").commit();
                    editor.putString("solo_slotid", "").commit();
                    editor.putString("solo_appid", "").commit();
                    editor.putString("facebook_banner_id", "").commit();
                    editor.putString("facebook_result_page_id", "").commit();
                    editor.putString("facebook_banner_mainpage", "").commit();
                    editor.putString("facebook_native_mainpage", "").commit();
                    editor.putString("facebook_interstitial_id", "").commit();
                    editor.putString("facebook_start_page_inid", "").commit();
                    adInfo = ConfigLoader.getAdInfo(SplashActivity.this);
                    ThemeApplication.getInstance().adInterstitial = new i(getApplicationContext(), adInfo.facebook_start_page_inid);
                    ThemeApplication.getInstance().adInterstitial.a();
                }
            });
        }
        // Runs without waiting for the fetch above; its callback touches only preferences and
        // ThemeApplication.
        setContentView(R.layout.activity_layout);
        logoImage = findViewById(R.id.splash_logo);
        rotatingImage = findViewById(R.id.splash_button_default);
        messageText = findViewById(R.id.splash_loading_message);
        progressBar = findViewById(R.id.splash_progressbar);
        percentText = findViewById(R.id.splash_percent_text);
        logoImage.setImageResource(R.drawable.logo);
        // Turns rotatingImage about its vertical axis once every 1200 ms and repeats until
        // onDestroy cancels it.
        animRotate = ObjectAnimator.ofFloat(rotatingImage,
                "rotationY", 0.0f, 360.0f).setDuration(1200);
        animRotate.setRepeatCount(ValueAnimator.INFINITE);
        animRotate.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three runnables are removed so none runs after destruction; finishTask would
        // otherwise still start MainActivity.
        handler.removeCallbacks(frameTask);
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(finishTask);
        // An infinite animator would otherwise keep running and hold the image view.
        animRotate.cancel();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Offline, both times shrink together, keeping 100 steps at 30 ms close to the 3000 ms
        // wait before finishTask.
        if (AppUtils.isNetworkAvailable(this)) {
            pollDelay = 70;
            delayMillis = 7000;
        } else {
            pollDelay = 30;
            delayMillis = 3000;
            Toast.makeText(this, R.string.toast_need_network, Toast.LENGTH_SHORT).show();
        }
        scheduleFrame();
        scheduleProgress();
        // Removed first so a repeated onPostCreate cannot leave two finishTask posts pending.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, delayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
