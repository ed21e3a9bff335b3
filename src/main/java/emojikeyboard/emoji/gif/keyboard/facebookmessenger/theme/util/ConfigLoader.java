/*
 * Turns the ad settings cached in the app's default shared preferences back into an AdInfo,
 * reading one preference key per field.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.ads.AdInfoFetcher.AdInfo;

/**
 * Reads back the ad settings that SplashActivity cached in the default preferences.
 */
public class ConfigLoader {
    /**
     * Values that were never stored come back as empty strings.
     */
    public static AdInfo getAdInfo(Context context) {
        // Default shared preferences are one file per app package, so any context of the app reads
        // the same values.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        AdInfo adInfo = new AdInfo();
        // The keyboard package comes from its own key, new_keyboard_package_name_cache, not from
        // kbd_pkgname; every other field is read from a key equal to its field name.
        adInfo.kbd_pkgname = preferences.getString("new_keyboard_package_name_cache", "");
        adInfo.solo_slotid = preferences.getString("solo_slotid", "");
        adInfo.solo_appid = preferences.getString("solo_appid", "");
        adInfo.facebook_banner_id = preferences.getString("facebook_banner_id", "");
        adInfo.facebook_result_page_id = preferences.getString("facebook_result_page_id", "");
        adInfo.facebook_banner_mainpage = preferences.getString("facebook_banner_mainpage", "");
        adInfo.facebook_native_mainpage = preferences.getString("facebook_native_mainpage", "");
        adInfo.facebook_interstitial_id = preferences.getString("facebook_interstitial_id", "");
        adInfo.facebook_start_page_inid = preferences.getString("facebook_start_page_inid", "");
        // A new AdInfo is built on each call; with nothing cached every field is the empty string,
        // never null.
        return adInfo;
    }
}
