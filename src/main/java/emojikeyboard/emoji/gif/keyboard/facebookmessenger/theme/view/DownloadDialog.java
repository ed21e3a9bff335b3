/*
 * An alert dialog in the Holo light theme with a download message and one positive button that
 * sends the user to the given keyboard package's store page.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util.AppUtils;

/**
 * Offers the keyboard download; the download button opens the keyboard's store page.
 */
public class DownloadDialog extends AlertDialog {
    public DownloadDialog(final Context context, final String keyboardPackage) {
        super(context, THEME_HOLO_LIGHT);
        setMessage(context.getString(R.string.download_keyboard));
        setButton(BUTTON_POSITIVE, context.getString(R.string.download), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passing false for newTask relies on context being an activity; an application
                // context would need the new-task flag to start the store page.
                AppUtils.openStorePage(context, keyboardPackage, false);
            }
        });
    }
}
