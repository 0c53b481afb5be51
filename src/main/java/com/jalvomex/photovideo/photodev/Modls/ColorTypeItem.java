/*
 * One row of the colour adjustment list. fxName picks the effect object: "Vignette" and "Sharpen"
 * pick their own effects, and any other name picks the colour effect. colorTypeName picks which
 * ClipInfo value the seekbar loads. The text and icon feed the adapter's row.
 */
package com.jalvomex.photovideo.photodev.Modls;

import android.graphics.drawable.Drawable;

/** One adjustment of the colour screen: the effect it drives, its parameter, text and icon. */
public class ColorTypeItem {
    private String fxName;
    private String colorTypeName;
    private String colorAtrubuteText;
    private Drawable drawableIcon;
    /**
     * ColorTypeAdapter.select rewrites this flag on every item each time a row is picked.
     */
    private boolean selected;

    public String getFxName() {
        return fxName;
    }

    public void setFxName(String fxName) {
        this.fxName = fxName;
    }

    public String getColorTypeName() {
        return colorTypeName;
    }

    public void setColorTypeName(String colorTypeName) {
        this.colorTypeName = colorTypeName;
    }

    public String getColorAtrubuteText() {
        return colorAtrubuteText;
    }

    public void setColorAtrubuteText(String colorAtrubuteText) {
        this.colorAtrubuteText = colorAtrubuteText;
    }

    public Drawable getDrawableIcon() {
        return drawableIcon;
    }

    public void setDrawableIcon(Drawable drawableIcon) {
        this.drawableIcon = drawableIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
