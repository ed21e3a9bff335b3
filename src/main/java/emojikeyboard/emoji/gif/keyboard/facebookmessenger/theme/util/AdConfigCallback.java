package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util;

/**
 * Receives the result of an ad settings fetch on the main thread.
 */
public interface AdConfigCallback {
    /**
     * From AdInfoFetcher this is always a non-null AdInfo. Receivers cast it.
     */
    void onSuccess(Object o);

    void onFailure();
}
