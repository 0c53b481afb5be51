// A plain stand-in for the video engine's media file info: what Android says a file is.
package com.meicam.sdk;

public class NvsAVFileInfo {
    public static final int AV_FILE_TYPE_AUDIOVIDEO = 0;
    public static final int AV_FILE_TYPE_IMAGE = 2;
    private final int type;
    private final long duration;

    NvsAVFileInfo(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getAVFileType() {
        return type;
    }

    /** In microseconds. */
    public long getDuration() {
        return duration;
    }
}
