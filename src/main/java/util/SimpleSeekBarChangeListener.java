package util;

import android.widget.SeekBar;

/** A seekbar listener for those that only hear the progress change. */
public abstract class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Both touch callbacks do nothing; subclasses still owe onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
