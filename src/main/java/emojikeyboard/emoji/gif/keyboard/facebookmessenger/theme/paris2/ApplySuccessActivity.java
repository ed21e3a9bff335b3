/*
 * Builds its screen in code: a single TextView holding the theme_applied string becomes the whole
 * content view, so it is the first child of android.R.id.content.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened after the theme was applied; says so.
 */
public class ApplySuccessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.theme_applied);
        setContentView(text);
    }
}
