package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Main screen, opened by the splash; shows MainFragment.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // android.R.id.content is the activity's own frame, so no layout file is needed.
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MainFragment()).commit();
        }
    }
}
