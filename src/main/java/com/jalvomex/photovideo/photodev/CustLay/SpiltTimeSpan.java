package com.jalvomex.photovideo.photodev.CustLay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

/**
 * The split indicator: a bar laid over the thumbnail strip, dragged by touch within the strip's
 * width, that reports the timeline point under it.
 */
public class SpiltTimeSpan extends View {
    private final Paint paint = new Paint();
    private NvsMultiThumbnailSequenceView thumbnailView;
    private double pixelPerMicrosecond;
    private float indicatorX;
    private OnSpiltPointChangeListener listener;

    public SpiltTimeSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 193, 7));
    }

    public void setMultiThumbnailSequenceView(NvsMultiThumbnailSequenceView thumbnailView) {
        this.thumbnailView = thumbnailView;
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        this.pixelPerMicrosecond = pixelPerMicrosecond;
    }

    public void setOnSpiltPointChangeListener(OnSpiltPointChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the indicator to x pixels from the strip's left edge, kept on the strip, and reports the point. */
    public void moveIndicator(float x) {
        // Without a strip, the view's own width bounds the indicator.
        int stripWidth = thumbnailView != null ? thumbnailView.getWidth() : getWidth();
        // The indicator is clamped to 0..stripWidth, so the reported point never leaves the strip.
        indicatorX = Math.max(0, Math.min(x, stripWidth));
        invalidate();
        // Nothing is reported until the scale is positive, which also keeps zero out of the
        // division.
        if (listener != null && pixelPerMicrosecond > 0) {
            // Pixels over pixels per microsecond: at 0.0001 px/µs, 350 px is 3,500,000 µs.
            listener.onSpiltPointChanged(Math.round(indicatorX / pixelPerMicrosecond));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            moveIndicator(event.getX());
        }
        // Every event is consumed, so the MOVE events of the drag keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A bar 6 pixels wide, centred on the indicator and running the view's full height.
        canvas.drawRect(indicatorX - 3, 0, indicatorX + 3, getHeight(), paint);
    }

    /** Hears the split point move, in timeline microseconds. */
    public interface OnSpiltPointChangeListener {
        void onSpiltPointChanged(long point);
    }
}
