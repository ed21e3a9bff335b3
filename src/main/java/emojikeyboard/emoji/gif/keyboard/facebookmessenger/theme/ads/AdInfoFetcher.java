package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2.R;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util.AdConfigCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the ad settings, a JSON object whose keys are the AdInfo field names, from the URL in
 * the ad_settings_url setting.
 */
public class AdInfoFetcher {
    /**
     * The field names are the JSON keys that fetch reads through reflection, so renaming a field
     * changes which key is read. Every field must stay a public String: field.set is given a
     * String, and only public fields are visited.
     */
    public static class AdInfo {
        public String kbd_pkgname;
        public String solo_slotid;
        public String solo_appid;
        public String facebook_banner_id;
        public String facebook_result_page_id;
        public String facebook_banner_mainpage;
        public String facebook_native_mainpage;
        public String facebook_interstitial_id;
        public String facebook_start_page_inid;
    }

    /**
     * Fetches on a background thread and calls back on the main thread: onSuccess with the AdInfo,
     * or onFailure on a network or JSON error.
     */
    public static void doGetAdsInfos(Context context, final AdConfigCallback callback) {
        // Read here so that the worker thread needs only the string and never touches the context.
        final String url = context.getString(R.string.ad_settings_url);
        // Bound to the main looper, so the callback always runs on the main thread, whatever
        // thread calls this.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AdInfo adInfo = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adInfo != null) {
                            callback.onSuccess(adInfo);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null when the settings cannot be read; a key that is missing gives an empty string.
     */
    private static AdInfo fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read may wait 10 s apiece, so a failure can take 20 s or more to
            // reach onFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // HttpURLConnection throws IOException here for an error status such as 404, and that
            // becomes a null result.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                // Runs whether or not the read succeeded.
                connection.disconnect();
            }
            // Always decoded as UTF-8, whatever charset the response declares.
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            AdInfo adInfo = new AdInfo();
            for (Field field : AdInfo.class.getFields()) {
                // optString gives "" for a missing key, so a partial object still yields a full
                // AdInfo.
                field.set(adInfo, json.optString(field.getName()));
            }
            return adInfo;
        } catch (IOException | JSONException | IllegalAccessException e) {
            // Every caught failure collapses to null, which doGetAdsInfos turns into onFailure.
            return null;
        }
    }
}
