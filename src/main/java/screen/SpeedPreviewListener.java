package screen;

import com.jalvomex.photovideo.photodev.Act.EditVideoSpeedScreen;

/** Once the speed screen's preview shows, plays the clip from its start at its speed. */
public class SpeedPreviewListener implements Runnable {
    private final EditVideoSpeedScreen screen;

    public SpeedPreviewListener(EditVideoSpeedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Playback starts at 0 as soon as the preview exists, so the screen opens playing.
        screen.previewFragment.playAt(0L, 2);
    }
}
