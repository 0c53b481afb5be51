// A plain stand-in for the video engine's frame retriever: it asks Android's decoder for the frame.
package com.meicam.sdk;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class NvsVideoFrameRetriever {
    private final String path;

    NvsVideoFrameRetriever(String path) {
        this.path = path;
    }

    /** The frame at a source time in microseconds, or null when the decoder gives none. */
    public Bitmap getFrameAtTime(long time, int videoFrameHeightGrade) {
        // Ignores the height grade, which sizes real frames.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(time);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Each frame opens and closes Android's decoder, so this stand-in holds nothing to free. */
    public void release() {
    }
}
