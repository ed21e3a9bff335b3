package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.ads.AdInfoFetcher.AdInfo;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util.ConfigLoader;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Set only by serveSettings; stopServer frees the port after each test, so the next test can
     * bind it again.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    /** Serves body as the ad settings, on the port that the app's setting names. */
    private void serveSettings(String body) throws Exception {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Only the port comes from the app's URL, so that URL must point at this machine for the
        // request to arrive here; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(app.getString(R.string.ad_settings_url)).getPort()), 0);
        // Every path gets status 200 and the same body, with its exact length; closing the stream
        // ends the exchange.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Lets the main looper run, in real time, until the fetch has cached the value under key. */
    private void awaitCached(String key, String value) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds of real time; the default of null means a
        // missing key never counts as cached, even when the expected value is "".
        for (int i = 0; i < 400 && !value.equals(preferences.getString(key, null)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(value, preferences.getString(key, null));
    }

    private static void idleUntil(long uptimeMillis) {
        // idleFor takes a duration, so the target time becomes the gap from now: with start 1000
        // and now 5000, idleUntil(start + 6900) idles 2900 ms and leaves the clock at 7900.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptimeMillis - SystemClock.uptimeMillis()));
    }

    @Test
    public void onlineLaunchCachesTheSettingsCountsToHundredAndOpensMainAfterSevenSeconds() throws Exception {
        // The relative path resolves against the working directory the tests run in.
        serveSettings(new String(Files.readAllBytes(Paths.get("stubs/ad_settings.json")), StandardCharsets.UTF_8));
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits on facebook_start_page_inid only; the asserts below expect the other keys to be
        // cached by then.
        awaitCached("facebook_start_page_inid", "start_interstitial_1");

        AdInfo adInfo = ConfigLoader.getAdInfo(app);
        assertEquals("com.example.emojikeyboard", adInfo.kbd_pkgname);
        assertEquals("native_main_1", adInfo.facebook_native_mainpage);
        // A successful fetch leaves an interstitial on the application, which an offline launch
        // does not.
        assertNotNull(ThemeApplication.getInstance().adInterstitial);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Checking at 6.9 s and again at 7.2 s pins the online hand-over to MainActivity to about
        // seven seconds after launch.
        idleUntil(start + 6900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(start + 7200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Even after MainActivity was started, the splash goes on counting: by 12 s it shows 100,
        // 100% and the loading_keyboard_skin message.
        idleUntil(start + 12000);
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.splash_progressbar)).getProgress());
        assertEquals("100%", ((TextView) splash.findViewById(R.id.splash_percent_text)).getText().toString());
        assertEquals(app.getString(R.string.loading_keyboard_skin),
                ((TextView) splash.findViewById(R.id.splash_loading_message)).getText().toString());
    }

    @Test
    public void offlineLaunchToastsFetchesNothingAndOpensMainAfterThreeSeconds() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report no network.
        shadowOf(manager).setActiveNetworkInfo(null);
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(app.getString(R.string.toast_need_network), ShadowToast.getTextOfLatestToast());
        // Offline, the hand-over falls between 2.9 s and 3.2 s, earlier than online.
        idleUntil(start + 2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(start + 3200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(ThemeApplication.getInstance().adInterstitial);
        // With no network nothing is written to preferences, since no fetch runs.
        assertEquals(0, preferences.getAll().size());
    }

    @Test
    public void failedFetchReplacesTheCachedSettingsWithEmptyOnes() throws Exception {
        // Nothing listens on the settings port.
        preferences.edit().putString("new_keyboard_package_name_cache", "stale").commit();
        // No server is running: the failed connection still overwrites the stale keyboard package,
        // here with an empty string.
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitCached("new_keyboard_package_name_cache", "");
        assertEquals("", ConfigLoader.getAdInfo(app).facebook_native_mainpage);
        // Unlike the offline launch, a failed fetch still leaves an interstitial.
        assertNotNull(ThemeApplication.getInstance().adInterstitial);

        // A server that answers something other than JSON.
        serveSettings("<html>not the settings</html>");
        // Resetting to stale again makes the second wait prove that this launch wrote the empty
        // value, not the first one.
        preferences.edit().putString("new_keyboard_package_name_cache", "stale").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The HTML body makes JSONObject throw, so the fetch returns null and the same empty
        // values are cached.
        awaitCached("new_keyboard_package_name_cache", "");
    }
}
