// Stand-in for the LuckyWheelView widget library (rubikstudio.library): a View that draws its
// items as slices of a wheel under a pointer at the top. startLuckyWheelWithTargetIndex(k) turns
// the wheel (a ValueAnimator of a few full turns, 2 seconds long) until 1-based item k is under the
// pointer, and then calls the listener's LuckyRoundItemSelected(k).
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.wheel.WheelItem;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheelView extends View {

    private static final long SPIN_DURATION_MS = 2000;
    private static final int FULL_TURNS = 4;

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<WheelItem> items = new ArrayList<>();
    private LuckyRoundItemSelectedListener listener;
    private ValueAnimator animator;
    private float rotation;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub's setData takes a list of the app's WheelItem, whereas the library's setData takes
     * its own LuckyItem list.
     */
    public void setData(List<WheelItem> items) {
        this.items = items;
        invalidate();
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Turns to 1-based item k, then tells the listener; a call while the wheel turns is ignored. */
    public void startLuckyWheelWithTargetIndex(final int k) {
        if (items.isEmpty() || (animator != null && animator.isRunning())) {
            return;
        }
        float sweep = 360f / items.size();
        float target = -((k - 1) * sweep + sweep / 2f);
        float delta = ((target - rotation) % 360f + 360f) % 360f + 360f * FULL_TURNS;
        animator = ValueAnimator.ofFloat(rotation, rotation + delta);
        animator.setDuration(SPIN_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotation %= 360f;
                if (listener != null) {
                    listener.LuckyRoundItemSelected(k);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (items.isEmpty() || size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f * 0.9f;
        float sweep = 360f / items.size();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 7f);
        int iconSize = (int) (radius / 6f);
        for (int i = 0; i < items.size(); i++) {
            WheelItem item = items.get(i);
            float start = rotation - 90f + i * sweep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.color1);
            canvas.drawArc(oval, start, sweep, true, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 60f);
            paint.setColor(item.color2);
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2f);
            float tx = cx + (float) Math.cos(middle) * radius * 0.68f;
            float ty = cy + (float) Math.sin(middle) * radius * 0.68f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawText(item.text == null ? "" : item.text, tx, ty + paint.getTextSize() / 3f, paint);
            Drawable icon = item.imageRes == 0 ? null : getContext().getDrawable(item.imageRes);
            if (icon != null) {
                int ix = (int) (cx + Math.cos(middle) * radius * 0.4f);
                int iy = (int) (cy + Math.sin(middle) * radius * 0.4f);
                icon.setBounds(ix - iconSize / 2, iy - iconSize / 2, ix + iconSize / 2, iy + iconSize / 2);
                icon.draw(canvas);
            }
        }
        Path pointer = new Path();
        pointer.moveTo(cx - radius / 12f, cy - radius - radius / 10f);
        pointer.lineTo(cx + radius / 12f, cy - radius - radius / 10f);
        pointer.lineTo(cx, cy - radius + radius / 8f);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
