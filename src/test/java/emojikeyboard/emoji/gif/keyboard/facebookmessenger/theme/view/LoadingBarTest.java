/*
 * Inflates the loading bar layout, then runs the main looper one task at a time for 50 frames,
 * tracking how high the first and third dots rise, and checks that stopping hides the bar.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingBarTest {
    @Test
    public void startShowsTheBarAndBouncesTheDotsAndStopHidesIt() {
        LoadingBar bar = (LoadingBar) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.loading_bar, null);
        bar.startAnimation();
        assertEquals(View.VISIBLE, bar.getVisibility());
        float highestOne = 0;
        float highestThree = 0;
        // One task is one animation frame: about 600 ms, a whole bounce of every dot.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Math.min keeps the most negative value, since a dot moving up on screen has a
            // negative translationY.
            highestOne = Math.min(highestOne, bar.findViewById(R.id.dot_one).getTranslationY());
            highestThree = Math.min(highestThree, bar.findViewById(R.id.dot_three).getTranslationY());
        }
        // Each of the two dots must rise more than 30 pixels above its rest position at some
        // sampled frame.
        assertTrue(highestOne < -30);
        assertTrue(highestThree < -30);

        bar.stopAnimation();
        // GONE rather than INVISIBLE, so the stopped bar also gives up its layout space.
        assertEquals(View.GONE, bar.getVisibility());
    }
}
