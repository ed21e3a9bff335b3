/*
 * A RelativeLayout whose three dot views bounce in a staggered wave. onFinishInflate looks up the
 * dots and builds their animators, so the view must be inflated from a layout containing the three
 * dot ids before startAnimation is called. stopAnimation hides the bar and cancels the animators,
 * and it can run even if they were never built.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LoadingBar extends RelativeLayout {
    private ImageView mDotOne;
    private ImageView mDotTwo;
    private ImageView mDotThree;

    /**
     * One animator per dot, null until onFinishInflate runs.
     */
    private ObjectAnimator mWaveOneAnimator;
    private ObjectAnimator mWaveTwoAnimator;
    private ObjectAnimator mWaveThreeAnimator;

    public LoadingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public LoadingBar(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDotOne = findViewById(R.id.dot_one);
        mDotTwo = findViewById(R.id.dot_two);
        mDotThree = findViewById(R.id.dot_three);
        initAnimation();
    }

    private void initAnimation() {
        // With a single value, each holder animates from the dot's current translation to the
        // given one, so the dot rises 40 pixels while its horizontal offset is held at 0.
        final PropertyValuesHolder waveOneYAnim = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_Y, -40.0f);
        final PropertyValuesHolder waveOneXAnim = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_X, 0.0f);
        mWaveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(mDotOne, waveOneXAnim, waveOneYAnim);
        mWaveOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // INFINITE with REVERSE makes the dot go up in one 300 ms pass and back down in the next,
        // until cancelled.
        mWaveOneAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mWaveOneAnimator.setDuration(300);

        final PropertyValuesHolder waveTwoYAnim = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_Y, -40.0f);
        final PropertyValuesHolder waveTwoXAnim = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_X, 0.0f);
        mWaveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(mDotTwo, waveTwoXAnim, waveTwoYAnim);
        mWaveTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mWaveTwoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mWaveTwoAnimator.setDuration(300);
        // The start delay applies only before the first pass, so dot two stays 100 ms behind dot
        // one and dot three 200 ms behind. Dot one tops out at 300 ms, dot two at 400 ms and dot
        // three at 500 ms.
        mWaveTwoAnimator.setStartDelay(100);

        final PropertyValuesHolder waveThreeYAnim = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_Y, -40.0f);
        final PropertyValuesHolder waveThreeXAnim = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_X, 0.0f);
        mWaveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(mDotThree, waveThreeXAnim, waveThreeYAnim);
        mWaveThreeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mWaveThreeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mWaveThreeAnimator.setDuration(300);
        mWaveThreeAnimator.setStartDelay(200);
    }

    public void startAnimation() {
        // Running animators are cancelled first so a repeated call restarts all three together and
        // keeps the stagger.
        if (mWaveOneAnimator.isRunning()) {
            mWaveOneAnimator.cancel();
        }
        if (mWaveTwoAnimator.isRunning()) {
            mWaveTwoAnimator.cancel();
        }
        if (mWaveThreeAnimator.isRunning()) {
            mWaveThreeAnimator.cancel();
        }
        setVisibility(VISIBLE);
        mWaveOneAnimator.start();
        mWaveTwoAnimator.start();
        mWaveThreeAnimator.start();
    }

    public void stopAnimation() {
        setVisibility(GONE);
        // The null check lets this run before onFinishInflate has built the animators.
        if (mWaveOneAnimator != null && mWaveTwoAnimator != null && mWaveThreeAnimator != null) {
            mWaveOneAnimator.cancel();
            mWaveOneAnimator.removeAllListeners();
            mWaveTwoAnimator.cancel();
            mWaveTwoAnimator.removeAllListeners();
            mWaveThreeAnimator.cancel();
            mWaveThreeAnimator.removeAllListeners();
        }
    }
}
