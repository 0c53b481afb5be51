package util;

import com.jalvomex.photovideo.photodev.Modls.ClipInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;

/** Builds and releases the one-clip timelines that the editing screens preview. */
public class TimelineUtil {

    /**
     * A timeline with one video track that holds the clip with its trims and speed, or null when
     * the engine gives no timeline or cannot take the clip's file. The unset (negative) values
     * keep the engine's own. isSingleClip names the callers' case: the timeline holds that clip alone.
     */
    public static NvsTimeline createTimeline(ClipInfo clipInfo, boolean isSingleClip) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        NvsTimeline timeline = context.createTimeline();
        if (timeline == null) {
            return null;
        }
        NvsVideoTrack track = timeline.appendVideoTrack();
        // A null clip means the engine could not take the file. The timeline is then removed so it
        // is not left behind.
        NvsVideoClip clip = track.appendClip(clipInfo.getFilePath());
        if (clip == null) {
            context.removeTimeline(timeline);
            return null;
        }
        // Each trim is applied only when set; 0 counts as set.
        if (clipInfo.getTrimOut() >= 0) {
            clip.changeTrimOutPoint(clipInfo.getTrimOut(), true);
        }
        if (clipInfo.getTrimIn() >= 0) {
            clip.changeTrimInPoint(clipInfo.getTrimIn(), true);
        }
        // Speed is applied only when positive, so the unset -1 and 0 keep the engine's own.
        if (clipInfo.getSpeed() > 0) {
            clip.changeSpeed(clipInfo.getSpeed());
        }
        return timeline;
    }

    public static void removeTimeline(NvsTimeline timeline) {
        // A null timeline is ignored, so callers may release one that was never built.
        if (timeline != null) {
            NvsStreamingContext.getInstance().removeTimeline(timeline);
        }
    }
}
