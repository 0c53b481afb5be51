// A plain stand-in for the video engine's video track: its clips one after another.
package com.meicam.sdk;

import java.util.ArrayList;

public class NvsVideoTrack {
    private final ArrayList<NvsVideoClip> clips = new ArrayList<>();

    /** Appends the whole file, or gives null when the file is not a medium Android knows. */
    public NvsVideoClip appendClip(String filePath) {
        NvsAVFileInfo info = NvsStreamingContext.getInstance().getAVFileInfo(filePath);
        if (info == null) {
            return null;
        }
        boolean still = info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE;
        NvsVideoClip clip = new NvsVideoClip(info.getDuration(), still ? Long.MAX_VALUE : info.getDuration());
        clips.add(clip);
        return clip;
    }

    public NvsVideoClip getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    /** The sum of its clips' lengths, in microseconds. */
    public long getDuration() {
        long duration = 0;
        for (NvsClip clip : clips) {
            duration += clip.getDuration();
        }
        return duration;
    }
}
