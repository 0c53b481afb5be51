// A plain stand-in for the video engine's timeline: its video tracks and the position last set.
package com.meicam.sdk;

import java.util.ArrayList;

public class NvsTimeline {
    private final ArrayList<NvsVideoTrack> videoTracks = new ArrayList<>();
    long position;

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        videoTracks.add(track);
        return track;
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return index >= 0 && index < videoTracks.size() ? videoTracks.get(index) : null;
    }

    /** The longest track's length, in microseconds. */
    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }
}
