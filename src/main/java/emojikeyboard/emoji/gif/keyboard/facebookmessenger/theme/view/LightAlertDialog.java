/*
 * Gives callers an AlertDialog or AlertDialog.Builder that uses the Holo light theme on API 14 and
 * later and the platform default theme below that. The private constructors mean every instance
 * comes from one of the two static create factories.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public class LightAlertDialog extends AlertDialog {
    public static AlertDialog create(Context context) {
        // THEME_HOLO_LIGHT is passed only where the version check allows it; older releases get
        // the single-argument constructor instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new LightAlertDialog(context, THEME_HOLO_LIGHT);
        } else {
            return new LightAlertDialog(context);
        }
    }

    private LightAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    private LightAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {
        public static Builder create(Context context) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return new Builder(context, THEME_HOLO_LIGHT);
            } else {
                return new Builder(context);
            }
        }

        private Builder(Context context) {
            super(context);
        }

        private Builder(Context context, int theme) {
            super(context, theme);
        }
    }
}
