package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame a pager page may be wrapped in; the page view is its first child.
 */
public class OutlineContainer extends FrameLayout {
    /**
     * There is no (Context, AttributeSet) constructor, so this view cannot be inflated from XML.
     */
    public OutlineContainer(Context context) {
        super(context);
    }
}
