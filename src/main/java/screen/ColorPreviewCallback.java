package screen;

import com.jalvomex.photovideo.photodev.Act.EditVideoColorScreen;

/** Once the colour screen's preview shows, draws the first frame with the clip's effects. */
public class ColorPreviewCallback implements Runnable {
    private final EditVideoColorScreen screen;

    public ColorPreviewCallback(EditVideoColorScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // This seeks to 0 with flags 2 as given. It runs only once the preview's view has
        // connected the timeline.
        screen.previewFragment.seekTimeline(0, 2);
    }
}
