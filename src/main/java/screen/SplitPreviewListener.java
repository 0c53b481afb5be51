package screen;

import com.jalvomex.photovideo.photodev.Act.EditVideoSpiltScreen;

/** Once the split screen's preview shows, draws the frame at the split point. */
public class SplitPreviewListener implements Runnable {
    private final EditVideoSpiltScreen screen;

    public SplitPreviewListener(EditVideoSpiltScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // splitOffset must be set before the preview's view is created.
        screen.previewFragment.seekTo(screen.splitOffset);
    }
}
