// A plain stand-in for the video engine's streaming context, which no registry serves: it keeps
// the timelines' positions and the play/stop state, and asks Android what a media file is. It
// renders and plays nothing.
package com.meicam.sdk;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    /** The length a still image is given until it is trimmed. */
    static final long STILL_IMAGE_DURATION = 4000000L;
    private static NvsStreamingContext instance;
    private int state = STREAMING_ENGINE_STATE_STOPPED;

    /**
     * Unlike the real getInstance, which gives null until init is called, this stub always creates
     * one.
     */
    public static synchronized NvsStreamingContext getInstance() {
        if (instance == null) {
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    public NvsTimeline createTimeline() {
        return new NvsTimeline();
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        stop();
        return timeline != null;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        liveWindow.timeline = timeline;
        liveWindow.invalidate();
        return timeline != null;
    }

    public boolean seekTimeline(NvsTimeline timeline, long position, int flags) {
        stop();
        timeline.position = Math.max(0, Math.min(position, timeline.getDuration()));
        return true;
    }

    public boolean playbackTimeline(NvsTimeline timeline, long startTime, int flags) {
        seekTimeline(timeline, startTime, flags);
        // Nothing advances the position here, unlike the real engine during playback.
        state = STREAMING_ENGINE_STATE_PLAYBACK;
        return true;
    }

    public void stop() {
        state = STREAMING_ENGINE_STATE_STOPPED;
    }

    public int getStreamingEngineState() {
        return state;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        return timeline.position;
    }

    /** A video when Android's decoder gives it a length, a still image (type 2) when it decodes as one, else null. */
    public NvsAVFileInfo getAVFileInfo(String path) {
        if (path == null) {
            return null;
        }
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis != null) {
                return new NvsAVFileInfo(NvsAVFileInfo.AV_FILE_TYPE_AUDIOVIDEO, Long.parseLong(millis) * 1000);
            }
        } catch (IOException | RuntimeException e) {
            // not a medium the decoder knows: it may still be an image
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (new File(path).isFile()) {
            BitmapFactory.decodeFile(path, bounds);
        }
        return bounds.outWidth > 0 ? new NvsAVFileInfo(NvsAVFileInfo.AV_FILE_TYPE_IMAGE, STILL_IMAGE_DURATION) : null;
    }

    /** Its frames come from Android's decoder when asked; a file it doesn't know gives none. */
    public NvsVideoFrameRetriever createVideoFrameRetriever(String path) {
        return path == null ? null : new NvsVideoFrameRetriever(path);
    }
}
