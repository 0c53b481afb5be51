/*
 * Robolectric tests that start each editing screen the way the editor does and drive it with
 * synthetic clicks and touches. start puts the given clips into BackupData at index 0 before
 * building the activity. The tests then check the views, the effects, the timeline, and what Done
 * or back leaves in BackupData. A clip is either a PNG written to a temporary file, or a video
 * path whose length only ShadowMediaMetadataRetriever knows. BackupData and BitmapData are shared
 * singletons: start replaces the clip list each time, and the split test clears the bitmap list
 * before starting.
 */
package com.jalvomex.photovideo.photodev.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvomex.photovideo.photodev.Modls.BackupData;
import com.jalvomex.photovideo.photodev.Modls.BitmapData;
import com.jalvomex.photovideo.photodev.Modls.ClipInfo;
import com.jalvomex.photovideo.photodev.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Each screen started as the editor starts it, with its clip list in BackupData, and used by touch. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Each test gets its own folder, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @SuppressWarnings("unchecked")
    @Test
    public void eachScreenShowsTitleBarPreviewAndMenu_andOpensWithoutAClip() throws Exception {
        // screens[i] pairs with titles[i].
        Class<?>[] screens = {EditVideoColorScreen.class, EditVideoDurationScreen.class,
                EditVideoSpeedScreen.class, EditVideoSpiltScreen.class};
        String[] titles = {"Color", "Duration", "Speed", "Split"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = start((Class<Activity>) screens[i], imageClip());
            assertTrue(titleBarChild(screen, titles[i]).isShown());
            assertTrue(titleBarChild(screen, "Done").isShown());
            // Passing null finds the back image, the bar's only child that is not a TextView.
            assertTrue(titleBarChild(screen, null).isShown());
            ViewGroup preview = screen.findViewById(R.id.video_preview_relative_mvia);
            // With a clip loaded, the preview container holds exactly one child and has been laid
            // out with a height.
            assertEquals(1, preview.getChildCount());
            assertTrue(preview.getHeight() > 0);
            assertTrue(screen.findViewById(R.id.menubar_layout_mvia).isShown());

            // Started with no clips, the screen adds no preview child and stays open.
            Activity empty = start((Class<Activity>) screens[i]);
            assertEquals(0, ((ViewGroup) empty.findViewById(R.id.video_preview_relative_mvia)).getChildCount());
            assertFalse(empty.isFinishing());
        }
    }

    @Test
    public void colour_pickDragUndoDone_andBackDropsTheEdits() throws Exception {
        ClipInfo clip = imageClip();
        clip.setVignetteVal(0.4f);
        EditVideoColorScreen screen = start(EditVideoColorScreen.class, clip);
        // Five adjustment rows appear, with the first selected. Its value is unset, and the
        // seekbar opens at 50.
        assertEquals(5, screen.recyclerView.getChildCount());
        assertTrue(screen.recyclerView.getChildAt(0).isSelected());
        assertEquals(50, screen.seekBar.getProgress());

        // The fourth row shows the clip's vignette of 0.4 as 40, that is 0.4 × 100.
        screen.recyclerView.getChildAt(3).performClick();
        // The looper runs the adapter's rebind before the rows' selected state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.recyclerView.getChildAt(3).isSelected());
        assertFalse(screen.recyclerView.getChildAt(0).isSelected());
        assertEquals(40, screen.seekBar.getProgress());
        // Only the range of the resulting progress is pinned. The vignette effect must hold the
        // same value, progress / 100.
        drag(screen.seekBar, screen.seekBar.getWidth() * 0.8f, screen.seekBar.getHeight() / 2f);
        float degree = screen.seekBar.getProgress() / 100f;
        assertTrue(degree > 0.6f);
        assertEquals(degree, screen.vignetteFx.getFloatVal("Degree"), 1e-6);

        // Undo takes both the seekbar and the effect to 0, not back to the stored 0.4.
        screen.undoImage.performClick();
        assertEquals(0, screen.seekBar.getProgress());
        assertEquals(0, screen.vignetteFx.getFloatVal("Degree"), 1e-6);
        // The same drag again, so Done saves the same degree checked above.
        drag(screen.seekBar, screen.seekBar.getWidth() * 0.8f, screen.seekBar.getHeight() / 2f);
        titleBarChild(screen, "Done").performClick();
        assertEquals(degree, BackupData.instance().getClipInfoData().get(0).getVignetteVal(), 1e-6);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // The same clip object is started again. After a drag to the left end, back must leave its
        // vignette at 0.4 in BackupData.
        EditVideoColorScreen back = start(EditVideoColorScreen.class, clip);
        back.recyclerView.getChildAt(3).performClick();
        drag(back.seekBar, 0, back.seekBar.getHeight() / 2f);
        back.onBackPressed();
        assertEquals(0.4f, BackupData.instance().getClipInfoData().get(0).getVignetteVal(), 1e-6);
        assertTrue(back.isFinishing());
    }

    @Test
    public void duration_knobSetsWholeSeconds_doneSaves_backDrops() throws Exception {
        EditVideoDurationScreen screen = start(EditVideoDurationScreen.class, imageClip());
        // An image clip opens on 4 seconds.
        assertEquals("4 Second", screen.durationText.getText().toString());
        // Seven sixtieths of the sweep lands on the step shown as 7 seconds. The timeline then
        // lasts 7,000,000 µs, and the first step shows 1 second.
        turn(screen.croller, 7 / 60f);
        assertEquals("7 Second", screen.durationText.getText().toString());
        assertEquals(7000000L, screen.timeline.getDuration());
        turn(screen.croller, 0);
        assertEquals("1 Second", screen.durationText.getText().toString());
        turn(screen.croller, 7 / 60f);
        titleBarChild(screen, "Done").performClick();
        ClipInfo saved = BackupData.instance().getClipInfoData().get(0);
        assertEquals(7000000L, saved.getTrimOut());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Started from the saved clip, whose trimOut is 7 s, the knob opens on 7 seconds. A turn
        // followed by the back image must not change the saved value.
        EditVideoDurationScreen back = start(EditVideoDurationScreen.class, saved);
        assertEquals("7 Second", back.durationText.getText().toString());
        turn(back.croller, 0.5f);
        // The back image closes the screen through AppManager without saving.
        titleBarChild(back, null).performClick();
        assertEquals(7000000L, BackupData.instance().getClipInfoData().get(0).getTrimOut());
        assertTrue(back.isFinishing());
    }

    @Test
    public void speed_opensOnStoredSpeed_sixStepsFromEighthToFourTimes() throws Exception {
        // An 8 s video at speed 2 gives a 4,000,000 µs timeline. At 1/8 speed it gives 8 × 8 = 64
        // s.
        ClipInfo clip = videoClip(8000);
        clip.setSpeed(2);
        EditVideoSpeedScreen screen = start(EditVideoSpeedScreen.class, clip);
        assertEquals("2x", screen.speedText.getText().toString());
        assertEquals(4000000L, screen.timeline.getDuration());
        turn(screen.croller, 0);
        assertEquals("1/8x", screen.speedText.getText().toString());
        assertEquals(64000000L, screen.timeline.getDuration());
        assertEquals(3, screen.previewFragment.getPlaybackState());
        titleBarChild(screen, "Done").performClick();
        assertEquals(0.125f, BackupData.instance().getClipInfoData().get(0).getSpeed(), 0);

        // An unset speed opens at 1x and the last step shows 4x. Back leaves the stored speed at
        // -1.
        EditVideoSpeedScreen unset = start(EditVideoSpeedScreen.class, videoClip(8000));
        assertEquals("1x", unset.speedText.getText().toString());
        turn(unset.croller, 1);
        assertEquals("4x", unset.speedText.getText().toString());
        unset.onBackPressed();
        assertEquals(-1f, BackupData.instance().getClipInfoData().get(0).getSpeed(), 0);
    }

    @Test
    public void split_dragIndicator_doneMakesTwoClipsKeepingTheirValues() {
        // 21 s trimmed in at 1 s and played at speed 2 gives (21 - 1) / 2 = 10 s, shown as 00:10.
        // The indicator starts mid-strip at 00:05. At 35% of the strip it is at 3.5 s, which
        // formatTime cuts to 00:03.
        ClipInfo clip = videoClip(21000);
        clip.changeTrimIn(1000000);
        clip.setSpeed(2);
        clip.setVignetteVal(0.4f);
        clip.setSharpenVal(0.3f);
        // The frame sits at the source time of that split: 1 s + 3.5 s × 2 = 8 s. The first half
        // is expected to end there.
        ShadowMediaMetadataRetriever.addFrame(clip.getFilePath(), 8000000, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        BitmapData.instance().getBitmapList().clear();
        EditVideoSpiltScreen screen = start(EditVideoSpiltScreen.class, clip);
        // Lets posted work run, such as the runnable that puts the indicator mid-strip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("00:05/00:10", screen.durationText.getText().toString());
        drag(screen.splitIndicator, screen.thumbnailView.getWidth() * 0.35f, 1);
        assertEquals("00:03/00:10", screen.durationText.getText().toString());

        titleBarChild(screen, "Done").performClick();
        ArrayList<ClipInfo> clips = BackupData.instance().getClipInfoData();
        assertEquals(2, clips.size());
        assertEquals(1000000, clips.get(0).getTrimIn());
        // The cut may fall up to 0.1 s from 8 s. The second half must start exactly where the
        // first ends and run to the file's end at 21 s.
        assertEquals(8000000, clips.get(0).getTrimOut(), 100000);
        assertEquals(clips.get(0).getTrimOut(), clips.get(1).getTrimIn());
        assertEquals(21000000, clips.get(1).getTrimOut());
        // Both halves keep the adjustments of the clip they came from.
        for (ClipInfo half : clips) {
            assertEquals(0.4f, half.getVignetteVal(), 0);
            assertEquals(0.3f, half.getSharpenVal(), 0);
        }
        assertEquals(180, BitmapData.instance().getBitmapList().get(0).getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void split_underOneSecond_showsTheDialogAndKeepsTheClip() {
        EditVideoSpiltScreen screen = start(EditVideoSpiltScreen.class, videoClip(21000));
        // The indicator at the strip's left edge gives a split at 0 s of an untrimmed 21 s clip.
        // Done then shows the dialog, keeps one clip, and leaves the screen open.
        drag(screen.splitIndicator, 0, 1);
        assertEquals("00:00/00:21", screen.durationText.getText().toString());
        titleBarChild(screen, "Done").performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, BackupData.instance().getClipInfoData().size());
        assertFalse(screen.isFinishing());
    }

    private ClipInfo imageClip() throws Exception {
        File file = folder.newFile();
        // try-with-resources closes the stream, so the 90×160 PNG is complete on disk before its
        // path is used.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipInfo clip = new ClipInfo();
        clip.setFilePath(file.getPath());
        return clip;
    }

    /** A video whose length Android's decoder (Robolectric's shadow) gives. */
    private ClipInfo videoClip(long millis) {
        // Every call in a test gives the same path. No file is written; only its duration is
        // registered with the shadow.
        String path = new File(folder.getRoot(), "clip.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ClipInfo clip = new ClipInfo();
        clip.setFilePath(path);
        return clip;
    }

    /**
     * With no clips the list is empty. setup takes the activity through create, start, resume and
     * visible, so layout has run before the checks.
     */
    private static <T extends Activity> T start(Class<T> screen, ClipInfo... clips) {
        ArrayList<ClipInfo> list = new ArrayList<>();
        for (ClipInfo clip : clips) {
            list.add(clip);
        }
        BackupData.instance().setClipInfoData(list);
        BackupData.instance().setClipIndex(0);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The title bar's child that shows text, or its back image for null. */
    private static View titleBarChild(Activity screen, String text) {
        // The bar's direct children are searched in order, and the first match wins.
        ViewGroup bar = screen.findViewById(R.id.custom_toolbar_mvia);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (text == null ? !(child instanceof TextView)
                    : child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no " + text + " in the title bar");
    }

    /** Turns the knob by touch to a fraction of its sweep: 0 is its first step, 1 its last. */
    private static void turn(View knob, float fraction) {
        // The same mapping Croller uses, clockwise from straight up. A fraction of 0.5 is 0
        // degrees, straight up, and 1 is 150 degrees. A third of the width keeps the point inside
        // the view.
        double angle = Math.toRadians(-150 + 300 * fraction);
        float radius = knob.getWidth() / 3f;
        drag(knob, knob.getWidth() / 2f + (float) (radius * Math.sin(angle)), knob.getHeight() / 2f - (float) (radius * Math.cos(angle)));
    }

    /** A finger put down, moved to (x, y) and lifted. */
    private static void drag(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down lands at the top centre. On a knob that is the middle of the sweep, so it
        // already moves the knob and reports before the move does. All three events share one time
        // stamp.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
