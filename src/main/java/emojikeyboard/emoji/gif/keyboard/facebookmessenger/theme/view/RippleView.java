/*
 * A TextView that paints a fixed caption over circles centred on its bottom edge, so only their
 * upper halves show. When idle it draws four fixed concentric circles. After startWave, a Handler
 * invalidates every 30 ms and advances three ring counters, and onDraw turns each counter into a
 * ring that grows and fades.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class RippleView extends TextView {
    private Paint mTextPaint;
    private Paint mRipplePaint;

    /**
     * Progress of each ring from 0 to 100. Starting at -33 and -66 holds the second and third
     * rings back by a third and two thirds of a cycle, and a negative value means that ring is not
     * drawn yet.
     */
    private int mRadiusSmall = 0;
    private int mRadiusMedium = -33;
    private int mRadiusBig = -66;

    private boolean isWaving = false;

    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;

    private final Rect mTextRect = new Rect();

    private String mText;
    private int mTextWidth;
    private int mTextHeight;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Invalidating before the flag check gives one last redraw after stopWave, which shows
            // the idle circles and ends the message chain.
            invalidate();
            if (isWaving) {
                mRadiusSmall++;
                // Counters wrap after 100, so each cycle spans 101 ticks, about 3 s at 30 ms, and
                // once wrapped the three stay 33 ticks apart. stopWave does not reset them, so a
                // later startWave carries on where they stopped.
                if (mRadiusSmall > 100) {
                    mRadiusSmall = 0;
                }

                mRadiusMedium++;
                if (mRadiusMedium > 100) {
                    mRadiusMedium = 0;
                }

                mRadiusBig++;
                if (mRadiusBig > 100) {
                    mRadiusBig = 0;
                }

                sendEmptyMessageDelayed(0, 30);
            }
        }
    };

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Default size; the single-argument constructor comes here too, so paints and text are
        // always set.
        mBitmapWidth = 300;
        mBitmapHeight = 150;

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.site_footer_text_size));

        mRipplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRipplePaint.setColor(getResources().getColor(R.color.fast_message_final));
        mRipplePaint.setAntiAlias(true);
        mRipplePaint.setStyle(Paint.Style.FILL);

        mText = getResources().getString(R.string.listen_to_the_rhyme);
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextRect);
        mTextWidth = Math.abs(mTextRect.right - mTextRect.left);
        mTextHeight = Math.abs(mTextRect.top - mTextRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure specs are ignored: the view takes its own size, with width forced to at
        // least twice the height. For example, setDimension(300, 200) measures as 400 by 200.
        if (mBitmapWidth < mBitmapHeight * 2) {
            mBitmapWidth = mBitmapHeight * 2;
        }

        setMeasuredDimension(mBitmapWidth, mBitmapHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isWaving) {
            mRipplePaint.setAlpha(255);
            // Both use integer arithmetic before becoming floats. At the default height of 150,
            // step is 60 and basicRadius is 90.
            float step = mBitmapHeight * 4 / 10;
            float basicRadius = mBitmapHeight * 6 / 10;
            canvas.drawCircle(mBitmapWidth / 2, mBitmapHeight, basicRadius, mRipplePaint);

            // A counter of 0 gives radius 90 and alpha 220. At 100 it gives radius 150 and alpha
            // 0, so each ring fades out just as it reaches the view's height.
            int smallAlpha = (int) (220 - mRadiusSmall * 2.2f);
            float smallRadius = basicRadius + mRadiusSmall * step / 100f;
            mRipplePaint.setAlpha(smallAlpha);
            canvas.drawCircle(mBitmapWidth / 2, mBitmapHeight, smallRadius, mRipplePaint);

            if (mRadiusMedium >= 0) {
                int mediumAlpha = (int) (220 - mRadiusMedium * 2.2f);
                float mediumRadius = basicRadius + mRadiusMedium * step / 100f;
                mRipplePaint.setAlpha(mediumAlpha);
                canvas.drawCircle(mBitmapWidth / 2, mBitmapHeight, mediumRadius, mRipplePaint);
            }

            if (mRadiusBig >= 0) {
                int bigAlpha = (int) (220 - mRadiusBig * 2.2f);
                float bigRadius = basicRadius + mRadiusBig * step / 100f;
                mRipplePaint.setAlpha(bigAlpha);
                canvas.drawCircle(mBitmapWidth / 2, mBitmapHeight, bigRadius, mRipplePaint);
            }
        } else {
            // At height 150 the idle circles have radii 150, 135, 120 and 105, with alpha rising
            // inward from 30 to 255.
            mRipplePaint.setAlpha(30);
            canvas.drawCircle(mBitmapWidth / 2, mBitmapHeight, mBitmapHeight, mRipplePaint);
            mRipplePaint.setAlpha(120);
            canvas.drawCircle(mBitmapWidth / 2, mBitmapHeight, mBitmapHeight * 9 / 10, mRipplePaint);
            mRipplePaint.setAlpha(180);
            canvas.drawCircle(mBitmapWidth / 2, mBitmapHeight, mBitmapHeight * 8 / 10, mRipplePaint);
            mRipplePaint.setAlpha(255);
            canvas.drawCircle(mBitmapWidth / 2, mBitmapHeight, mBitmapHeight * 7 / 10, mRipplePaint);
        }

        // Uses text bounds measured once in the constructor to centre the caption horizontally,
        // with its baseline one text height above the bottom edge.
        canvas.drawText(mText, mBitmapWidth / 2 - mTextWidth / 2, mBitmapHeight - mTextHeight, mTextPaint);
    }

    public void setDimension(int width, int height) {
        mBitmapWidth = width;
        mBitmapHeight = height;
    }

    public void startWave() {
        isWaving = true;
        // Removing first keeps a single message chain when this is called while already waving.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    public void stopWave() {
        isWaving = false;
    }
}
