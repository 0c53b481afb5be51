/*
 * A touch knob that turns the finger's angle around the view's centre into a whole step between
 * min and max, read from the layout. It draws a grey disc with a pointer line at the current step.
 * A touch down tells the listener that tracking has started. Each down or move that lands on a new
 * step stores that step and reports it. An up or a cancel ends tracking. setProgress moves the
 * knob silently, for loading a stored value.
 */
package com.jalvomex.photovideo.photodev.Croller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvomex.photovideo.photodev.R;

import knob.OnCrollerChangeListener;

/**
 * A round knob turned by touch over 300 degrees, from min at the lower left through the top to
 * max at the lower right, in whole steps; its layout gives min and max.
 */
public class Croller extends View {
    /** The angle, clockwise from the top, of the knob's first and last steps. */
    public static final float SWEEP_START = -150f;
    /**
     * The first step sits at -150 degrees and the last at SWEEP_START + SWEEP = 150 degrees.
     */
    public static final float SWEEP = 300f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int min;
    private final int max;
    private int progress;
    private OnCrollerChangeListener listener;

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Croller);
        min = array.getInt(R.styleable.Croller_min, 0);
        // max is raised to at least min, so max - min is never negative. When the two are equal,
        // every touch gives min.
        max = Math.max(min, array.getInt(R.styleable.Croller_max, 100));
        array.recycle();
        // The knob starts at min until a screen calls setProgress.
        progress = min;
        paint.setStrokeWidth(8);
    }

    public void setOnCrollerChangeListener(OnCrollerChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the knob at a step, within min and max, without telling the listener. */
    public void setProgress(int progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTrackingTouch(this);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // atan2(dx, -dy) measures clockwise from straight up. A touch right of centre gives
            // 90, left of centre gives -90, and straight below gives 180 or -180.
            double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            // Angles outside the sweep are clamped. Straight below on the right side, 180 gives
            // (180 + 150) / 300 = 1.1, clamped to 1 (max). On the left side, -180 gives -0.1,
            // clamped to 0 (min). With min 0 and max 100, a touch at 90 gives 240 / 300 = 0.8,
            // which is step 80.
            double fraction = Math.max(0, Math.min(1, (angle - SWEEP_START) / SWEEP));
            int step = min + (int) Math.round(fraction * (max - min));
            // A move that stays inside the same step reports nothing.
            if (step != progress) {
                setProgress(step);
                if (listener != null) {
                    listener.onProgressChanged(this, step);
                }
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        // Every touch is consumed, so the move and up events of the same gesture keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is the smaller half of the view, less 4 px.
        float radius = Math.min(cx, cy) - 4;
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        // This is the inverse of the touch mapping. The max == min case avoids dividing by zero
        // and points the line at the first step.
        double angle = Math.toRadians(SWEEP_START + SWEEP * (max == min ? 0 : (progress - min) / (float) (max - min)));
        paint.setColor(Color.rgb(21, 101, 192));
        // The x offset uses sin and the y offset subtracts cos, because angle 0 points up and
        // screen y grows downwards.
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.sin(angle)), cy - (float) (radius * Math.cos(angle)), paint);
    }
}
