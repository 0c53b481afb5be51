/*
 * A plain mutable record of one clip, copied with clone into each screen's working list. Trims,
 * speed and the five adjustment values start at -1 to mean unset. mute starts false and rotation
 * starts at 0. Readers test a value before applying it: createTimeline applies a trim only when it
 * is 0 or more, and a speed only when it is above 0.
 */
package com.jalvomex.photovideo.photodev.Modls;

/**
 * One clip of the editor's list: its file, trims in microseconds, speed and adjustments. A value
 * that starts negative is unset, and the screens leave the engine's default in its place.
 */
public class ClipInfo implements Cloneable {
    /**
     * Public fields with no accessors, copied by clone along with the rest.
     */
    public boolean isRecFile;
    public int rotation;
    private String filePath;
    /**
     * -1 means no trim, while 0 is a real trim at the very start. Trims are in microseconds.
     */
    private long trimIn = -1;
    private long trimOut = -1;
    /**
     * Any value of 0 or below is left out by createTimeline, so a speed of 0 also keeps the
     * engine's default.
     */
    private float speed = -1;
    private boolean mute;
    /**
     * The colour screen shows vignette and sharpen as value × 100 (0.4 shows as 40) and passes the
     * other three through its valueToProgress.
     */
    private float brightnessVal = -1;
    private float contrastVal = -1;
    private float saturationVal = -1;
    private float vignetteVal = -1;
    private float sharpenVal = -1;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTrimIn() {
        return trimIn;
    }

    /**
     * No check against trimOut happens here, so callers keep trimIn before trimOut.
     */
    public void changeTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void changeTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public float getBrightnessVal() {
        return brightnessVal;
    }

    public void setBrightnessVal(float brightnessVal) {
        this.brightnessVal = brightnessVal;
    }

    public float getContrastVal() {
        return contrastVal;
    }

    public void setContrastVal(float contrastVal) {
        this.contrastVal = contrastVal;
    }

    public float getSaturationVal() {
        return saturationVal;
    }

    public void setSaturationVal(float saturationVal) {
        this.saturationVal = saturationVal;
    }

    public float getVignetteVal() {
        return vignetteVal;
    }

    public void setVignetteVal(float vignetteVal) {
        this.vignetteVal = vignetteVal;
    }

    public float getSharpenVal() {
        return sharpenVal;
    }

    public void setSharpenVal(float sharpenVal) {
        this.sharpenVal = sharpenVal;
    }

    /** A full copy: every field is a value or an immutable string. */
    @Override
    public ClipInfo clone() {
        try {
            // Object.clone copies field by field, so the copy and the original share nothing that
            // either can change.
            return (ClipInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch cannot be reached. The checked
            // exception is only rewrapped.
            throw new AssertionError(e);
        }
    }
}
