package screen;

import com.jalvomex.photovideo.photodev.Act.EditVideoDurationScreen;

/** Once the duration screen's preview shows, draws the frame at the current position. */
public class DurationPreviewCallback implements Runnable {
    private final EditVideoDurationScreen screen;

    public DurationPreviewCallback(EditVideoDurationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // This redraws at the current position once the preview's view has connected the timeline.
        screen.previewFragment.refresh();
    }
}
