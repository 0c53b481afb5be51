// A plain stand-in for the video engine's thumbnail strip: it holds what it is to show and draws
// one plain colour across its width.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class NvsMultiThumbnailSequenceView extends View {
    private ArrayList<ThumbnailSequenceDesc> descArray;
    private double pixelPerMicrosecond;

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> descArray) {
        this.descArray = descArray;
        invalidate();
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        this.pixelPerMicrosecond = pixelPerMicrosecond;
        invalidate();
    }

    /** One file's part on the strip: source trims and where it lies on the timeline. */
    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long trimIn;
        public long trimOut;
        public long inPoint;
        public long outPoint;
        public boolean stillImageHint;
    }
}
