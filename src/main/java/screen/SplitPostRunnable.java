package screen;

import com.jalvomex.photovideo.photodev.Act.EditVideoSpiltScreen;

/** Puts the split indicator in the middle of the thumbnail strip, which reports that point. */
public class SplitPostRunnable implements Runnable {
    private final EditVideoSpiltScreen screen;

    public SplitPostRunnable(EditVideoSpiltScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // This needs the strip's laid-out width; before layout the width is 0 and the indicator
        // would sit at 0.
        screen.splitIndicator.moveIndicator(screen.thumbnailView.getWidth() / 2f);
    }
}
