/*
 * Builds an indeterminate progress dialog showing a message, picking the implementation by API
 * level. API 14 and later get a light-themed ProgressDialog, API 9 to 13 a default ProgressDialog,
 * and API 8 and below an AlertDialog from LightAlertDialog.create whose content is an inflated
 * layout holding the message. Callers always receive it typed as AlertDialog.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class LightProgressDialog extends ProgressDialog {
    public static AlertDialog create(Context context, int resId) {
        return create(context, context.getResources().getString(resId));
    }

    public static AlertDialog create(Context context, CharSequence message) {
        AlertDialog dialog = null;
        // The strict greater-than sends API level 8 itself down the layout path below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            ProgressDialog pd;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                pd = new LightProgressDialog(context, message);
            } else {
                pd = new ProgressDialog(context);
            }
            dialog = pd;
            pd.setMessage(message);
            // Indeterminate mode shows ongoing activity with no progress value, so no maximum or
            // progress needs setting.
            pd.setIndeterminate(true);
        } else {
            // On this path the layout's message view shows the message.
            dialog = LightAlertDialog.create(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.login_dialog, null);
            TextView messageView = dialogView.findViewById(R.id.message);
            messageView.setText(message);
            dialog.setView(dialogView);
        }

        return dialog;
    }

    private LightProgressDialog(Context context, CharSequence message) {
        super(context, THEME_HOLO_LIGHT);
    }
}
