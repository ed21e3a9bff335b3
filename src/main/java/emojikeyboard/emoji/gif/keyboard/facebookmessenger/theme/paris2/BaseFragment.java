package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2;

import android.app.Fragment;

/**
 * Base class of the app's fragments.
 */
public class BaseFragment extends Fragment {
}
