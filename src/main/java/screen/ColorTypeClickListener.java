/*
 * Handles a click in the colour list by reading and writing EditVideoColorScreen's public fields
 * directly: adapter, selectedType, activeFx, clipInfos, clipIndex and seekBar. The item's fxName
 * chooses the effect the seekbar will drive. Its colorTypeName chooses which of the clip's stored
 * values the seekbar shows.
 */
package screen;

import android.view.View;

import adapter.ColorTypeAdapter;

import com.jalvomex.photovideo.photodev.Act.EditVideoColorScreen;
import com.jalvomex.photovideo.photodev.Modls.ClipInfo;
import com.jalvomex.photovideo.photodev.Modls.ColorTypeItem;

/**
 * Picks an adjustment on the colour screen: selects it, makes its effect the active one and puts
 * the seekbar at the clip's stored value for it.
 */
public class ColorTypeClickListener implements ColorTypeAdapter.OnItemClickListener {
    private final EditVideoColorScreen screen;

    public ColorTypeClickListener(EditVideoColorScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(View view, int position) {
        // select both marks the clicked row and returns its item.
        ColorTypeItem item = screen.adapter.select(position);
        screen.selectedType = item.getColorTypeName();
        // Only these two names get their own effect object. Every other adjustment shares colorFx.
        screen.activeFx = "Vignette".equals(item.getFxName()) ? screen.vignetteFx
                : "Sharpen".equals(item.getFxName()) ? screen.sharpenFx : screen.colorFx;
        // The value comes from the screen's working list, so edits not yet saved with Done still
        // show.
        ClipInfo clipInfo = screen.clipInfos.get(screen.clipIndex);
        int progress;
        // Degree and Amount are stored as fractions shown ×100, so a vignette of 0.4 shows as 40.
        // The other three go through valueToProgress. Any name not listed falls back to
        // brightness.
        switch (screen.selectedType) {
            case "Contrast":
                progress = screen.valueToProgress(clipInfo.getContrastVal());
                break;
            case "Saturation":
                progress = screen.valueToProgress(clipInfo.getSaturationVal());
                break;
            case "Degree":
                progress = Math.round(clipInfo.getVignetteVal() * 100);
                break;
            case "Amount":
                progress = Math.round(clipInfo.getSharpenVal() * 100);
                break;
            default:
                progress = screen.valueToProgress(clipInfo.getBrightnessVal());
        }
        // A SeekBar set from code still calls its change listener, with fromUser false.
        screen.seekBar.setProgress(progress);
    }
}
