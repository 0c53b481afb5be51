// A plain stand-in for the video engine's clip: trims in source microseconds and a speed.
package com.meicam.sdk;

public class NvsClip {
    private final long fileDuration;
    private long trimIn;
    private long trimOut;
    private double speed = 1;

    NvsClip(long trimOut, long fileDuration) {
        this.trimOut = trimOut;
        this.fileDuration = fileDuration;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    /** Moves the in point, within the file and before the out point; gives where it went. */
    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        trimIn = Math.max(0, Math.min(newTrimIn, trimOut));
        return trimIn;
    }

    /** Moves the out point, after the in point and within the file; gives where it went. */
    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        trimOut = Math.max(trimIn, Math.min(newTrimOut, fileDuration));
        return trimOut;
    }

    public void changeSpeed(double newSpeed) {
        if (newSpeed > 0) {
            speed = newSpeed;
        }
    }

    /** Its length on the timeline: (trim out - trim in) / speed. */
    public long getDuration() {
        return (long) ((trimOut - trimIn) / speed);
    }
}
