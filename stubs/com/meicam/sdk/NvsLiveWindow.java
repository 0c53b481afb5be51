// A plain stand-in for the video engine's preview view: it draws one plain colour where the
// connected timeline's picture would be.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class NvsLiveWindow extends View {
    NvsTimeline timeline;

    public NvsLiveWindow(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }
}
