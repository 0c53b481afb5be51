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
        ColorTypeItem item = screen.adapter.select(position);
        screen.selectedType = item.getColorTypeName();
        ClipInfo clipInfo = screen.clipInfos.get(screen.clipIndex);
        switch (screen.selectedType) {
            case "Brightness":
                screen.activeFx = screen.colorFx;
                screen.seekBar.setProgress(screen.valueToProgress(clipInfo.getBrightnessVal()));
                break;
            case "Contrast":
                screen.activeFx = screen.colorFx;
                screen.seekBar.setProgress(screen.valueToProgress(clipInfo.getContrastVal()));
                break;
            case "Saturation":
                screen.activeFx = screen.colorFx;
                screen.seekBar.setProgress(screen.valueToProgress(clipInfo.getSaturationVal()));
                break;
            case "Degree":
                screen.activeFx = screen.vignetteFx;
                screen.seekBar.setProgress(Math.round(clipInfo.getVignetteVal() * 100));
                break;
            case "Amount":
                screen.activeFx = screen.sharpenFx;
                screen.seekBar.setProgress(Math.round(clipInfo.getSharpenVal() * 100));
                break;
        }
    }
}
