package knob;

import com.jalvomex.photovideo.photodev.Croller.Croller;

/** Hears a knob being turned: each new step, and the start and end of a touch. */
public interface OnCrollerChangeListener {
    /**
     * Called only for a new step from touch, never for setProgress.
     */
    void onProgressChanged(Croller croller, int progress);

    void onStartTrackingTouch(Croller croller);

    void onStopTrackingTouch(Croller croller);
}
