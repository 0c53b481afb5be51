/*
 * Builds its view in code: a FrameLayout holding the engine's NvsLiveWindow, centred, with a
 * play/pause button at the bottom. The owning screen sets timeline and callback before the view is
 * created. onCreateView connects the timeline at once, and onViewCreated then runs the callback.
 * Every playback call goes to the shared NvsStreamingContext and keeps the button text in step: a
 * seek or a pause shows play, and playAt shows pause.
 */
package fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jalvomex.photovideo.photodev.R;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

/**
 * Shows a screen's timeline in the engine's preview, sized to fit between the title bar and the
 * bottom menu at the ratio its arguments give, with a play/pause button over it.
 */
public class VideoPreviewFragment extends Fragment {
    /**
     * Set by the owning screen. While it is null, the seek and play calls do nothing.
     */
    public NvsTimeline timeline;
    /** Run once the view shows the timeline. */
    public Runnable callback;
    private final NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
    private Button playButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be present. Missing titleHeight or bottomHeight read as 0, and a
        // missing ratio (width over height) reads as 1.
        Bundle args = getArguments();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels - args.getInt("titleHeight") - args.getInt("bottomHeight");
        float ratio = args.getFloat("ratio", 1f);
        // Example: a 1080×1920 screen with bars of 150 and 300 leaves a height of 1470. At 9/16
        // this gives min(1080, 826) = 826, and a window height of 826 / 0.5625 = 1468. When the
        // screen width caps the width, the height shrinks to keep the ratio.
        int width = Math.min(metrics.widthPixels, (int) (height * ratio));
        FrameLayout root = new FrameLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        NvsLiveWindow liveWindow = new NvsLiveWindow(getActivity());
        root.addView(liveWindow, new FrameLayout.LayoutParams(width, (int) (width / ratio), Gravity.CENTER));
        playButton = new Button(getActivity());
        playButton.setText(R.string.play);
        // While the engine is playing, the button pauses. Otherwise it resumes from the timeline's
        // current position.
        playButton.setOnClickListener(v -> {
            if (getPlaybackState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                pause();
            } else {
                playAt(streamingContext.getTimelineCurrentPosition(timeline), 0);
            }
        });
        root.addView(playButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        streamingContext.connectTimelineWithLiveWindow(timeline, liveWindow);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs after onCreateView has connected the live window, so a callback that seeks or
        // plays finds it ready.
        if (callback != null) {
            callback.run();
        }
    }

    public int getPlaybackState() {
        return streamingContext.getStreamingEngineState();
    }

    public void seekTimeline(long position, int flags) {
        if (timeline != null) {
            streamingContext.seekTimeline(timeline, position, flags);
        }
        // The button shows play after any seek, even when there is no timeline.
        showPlaying(false);
    }

    /** Redraws the frame at the current position, as after a change to the clip. */
    public void refresh() {
        if (timeline != null) {
            // Seeking to the position already current makes the engine render that frame again.
            seekTimeline(streamingContext.getTimelineCurrentPosition(timeline), 0);
        }
    }

    public void seekTo(long position) {
        seekTimeline(position, 0);
    }

    public void pause() {
        // stop acts on the shared streaming context, whatever timeline it is playing.
        streamingContext.stop();
        showPlaying(false);
    }

    public void playAt(long startTime, int flags) {
        if (timeline != null) {
            streamingContext.playbackTimeline(timeline, startTime, flags);
            // The button switches to pause only when there is a timeline to play.
            showPlaying(true);
        }
    }

    /** Stops playback and lets go of the timeline before the screen removes it. */
    public void release() {
        pause();
        // With the timeline cleared, later seeks and plays from this fragment do nothing.
        timeline = null;
    }

    private void showPlaying(boolean playing) {
        // The button does not exist until onCreateView, so calls made before then skip the text.
        if (playButton != null) {
            playButton.setText(playing ? R.string.pause : R.string.play);
        }
    }
}
