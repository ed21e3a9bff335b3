package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that animates page changes with a transition effect and finds a page's view by the
 * position its adapter registered it for.
 */
public class JazzyViewPager extends ViewPager {
    public enum TransitionEffect {
        Tablet
    }

    /**
     * Entries are never removed. Registering a position again replaces its object.
     */
    private final HashMap<Integer, Object> objectsByPosition = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(final TransitionEffect effect) {
        // false keeps the normal drawing order of the pages.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (effect == TransitionEffect.Tablet) {
                    // Turns the page about its vertical centre line, up to 30 degrees one page
                    // away from the middle.
                    page.setPivotX(page.getWidth() * 0.5f);
                    page.setPivotY(page.getHeight() * 0.5f);
                    // Position -0.5, half scrolled off to the left, gives +15 degrees. Pages
                    // beyond one position keep turning past 30 degrees.
                    page.setRotationY(-30f * position);
                }
            }
        });
    }

    /**
     * Adapters call this so findViewFromObject can map a position back to its page.
     */
    public void setObjectForPosition(Object object, int position) {
        objectsByPosition.put(position, object);
    }

    /**
     * The child view that holds the object registered for the position, or null.
     */
    public View findViewFromObject(int position) {
        Object object = objectsByPosition.get(position);
        // Must be called after setAdapter, because the adapter is used without a null check.
        PagerAdapter adapter = getAdapter();
        // Only attached children are searched, so a registered page that the pager has not created
        // yet gives null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }
}
