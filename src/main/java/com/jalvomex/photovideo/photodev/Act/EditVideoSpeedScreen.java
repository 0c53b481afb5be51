/*
 * Lets the user set the playback speed of one clip chosen in BackupData, using a knob whose six
 * steps map to speeds from 1/8x to 4x. initData clones the shared clip list and builds a
 * single-clip timeline from the selected ClipInfo. It then embeds a VideoPreviewFragment for that
 * timeline and sets the knob and label from the clip's current speed. Each knob change applies the
 * new speed to the SDK clip, copies it into the cloned ClipInfo and replays the preview from the
 * start. Done writes the clone back to BackupData and finishes with RESULT_OK, while the back
 * paths only tear down the timeline.
 */
package com.jalvomex.photovideo.photodev.Act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.TimelineUtil;

import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;
import com.jalvomex.photovideo.photodev.Croller.Croller;
import com.jalvomex.photovideo.photodev.CustLay.CustomTitleBar;
import com.jalvomex.photovideo.photodev.Modls.BackupData;
import com.jalvomex.photovideo.photodev.Modls.ClipInfo;
import com.jalvomex.photovideo.photodev.R;
import com.jalvomex.photovideo.photodev.manager.AppManager;

import java.util.ArrayList;

import screen.BaseScreen;
import screen.SpeedPreviewListener;

import fragment.VideoPreviewFragment;

import titlebar.OnTitleBarClickListener;
import knob.OnCrollerChangeListener;
import helper.BundleHelper;

public class EditVideoSpeedScreen extends BaseScreen {
    public Croller croller;
    public TextView speedText;
    /**
     * Single-clip timeline built in initData; each exit path removes it through TimelineUtil and
     * then sets the field to null.
     */
    public NvsTimeline timeline;
    public CustomTitleBar titleBar;
    public LinearLayout menuBarLayout;
    public VideoPreviewFragment previewFragment;
    public NvsStreamingContext streamingContext;
    public ArrayList<ClipInfo> clipInfoList;
    /**
     * Position of the edited clip in clipInfoList, read from BackupData; the knob listener writes
     * the new speed to the ClipInfo at this index.
     */
    public int clipIndex = 0;

    @Override
    public void initData() {
        // Work on a clone of the clip list. Speed changes reach BackupData only when onTextRightClick
        // writes the list back, so back and cancel discard them.
        clipInfoList = BackupData.instance().cloneClipInfoData();
        clipIndex = BackupData.instance().getClipIndex();
        // An out-of-range index returns before the timeline, the preview fragment and the knob
        // position are set up.
        if (clipIndex < 0 || clipIndex >= clipInfoList.size()) {
            return;
        }

        ClipInfo clipInfo = clipInfoList.get(clipIndex);
        if (clipInfo == null) {
            return;
        }

        timeline = TimelineUtil.createTimeline(clipInfo,true);
        if (timeline == null) {
            return;
        }

        previewFragment = new VideoPreviewFragment();
        previewFragment.callback = new SpeedPreviewListener(this);
        previewFragment.timeline = timeline;
        Bundle bundle = new Bundle();
        // Reads the layout heights of titleBar and menuBarLayout, so initViews must already have
        // run.
        bundle.putInt("titleHeight", titleBar.getLayoutParams().height);
        BundleHelper.putIntAndRatio(bundle, "bottomHeight", menuBarLayout.getLayoutParams().height, "ratio");
        previewFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.video_preview_relative_mvia, previewFragment).commit();
        getFragmentManager().beginTransaction().show(previewFragment);

        // find the step whose speed 2^(step - 3) matches the clip's speed
        float speed = clipInfo.getSpeed();
        // Step 3 means 1x, and it stays the default when the stored speed is negative or matches
        // no step.
        int progressVal = 3;
        if (speed >= 0) {
            for (int i = 0; i < 6; i++) {
                // Compares within 1e-6 rather than with ==. Example: a stored speed of 0.5 matches
                // at i = 2, since 2^(2 - 3) = 0.5, while a speed of 1.5 matches nothing and the
                // knob shows 1x.
                if (speed - (float) Math.pow(2, (i - 3)) >= -1e-6f && speed - (float) Math.pow(2, (i - 3)) <= 1e-6f) {
                    progressVal = i;
                    break;
                }
            }
        }
        croller.setProgress(progressVal);
        updateSpeedLabel(progressVal);
    }

    @Override
    public void initListener() {
        titleBar.setOnTitleBarClickListener(new OnTitleBarClickListener() {
            @Override
            public void onTextCenterClick() {

            }

            @Override
            public void onTextRightClick() {
                // Only this path saves: the cloned list, including any speed set by the knob,
                // replaces the shared data.
                BackupData.instance().setClipInfoData(clipInfoList);
                TimelineUtil.removeTimeline(timeline);
                timeline = null;

                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onBackImageClick() {
                TimelineUtil.removeTimeline(timeline);
                timeline = null;
            }
        });

        croller.setOnCrollerChangeListener(new OnCrollerChangeListener() {
            @Override
            public void onProgressChanged(Croller croller, int progressValue) {
                // Reverses the mapping in initData: step 0 gives 2^-3 = 0.125, step 3 gives 1.0
                // and step 5 gives 4.0.
                double speed = Math.pow(2, (progressValue - 3));
                NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
                if (videoTrack == null) {
                    return;
                }

                // The timeline is built from one ClipInfo, so the clip being edited is clip 0 of
                // track 0.
                NvsClip clip = videoTrack.getClipByIndex(0);
                if (clip == null) {
                    return;
                }

                clip.changeSpeed(speed);
                // Mirrors the SDK change into the cloned ClipInfo so that onTextRightClick can save it.
                // The float cast is exact for powers of two.
                clipInfoList.get(clipIndex).setSpeed((float) speed);
                // Rewinds and restarts the preview from time zero so the new speed is seen from
                // the beginning of the clip.
                previewFragment.seekTo(0L);
                previewFragment.pause();
                previewFragment.playAt(0L, 2);
                updateSpeedLabel(progressValue);
            }

            @Override
            public void onStartTrackingTouch(Croller croller) {

            }

            @Override
            public void onStopTrackingTouch(Croller croller) {

            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public int initRootView() {
        // Keeps the shared streaming context instance before returning the layout id.
        streamingContext = NvsStreamingContext.getInstance();
        return R.layout.screen_edit_videospeed_mvia;
    }

    @Override
    public void initTitle() {
        titleBar.setTextCenter(R.string.speed);
        titleBar.setBackImageVisible(View.VISIBLE);
        titleBar.setTextRight(R.string.done);
        titleBar.setTextRightVisible(View.VISIBLE);
    }

    @Override
    public void initViews() {
        speedText = findViewById(R.id.txt_speed_mvia);
        croller = findViewById(R.id.croller_mvia);
        titleBar = findViewById(R.id.custom_toolbar_mvia);
        menuBarLayout = findViewById(R.id.menubar_layout_mvia);
    }

    public void updateSpeedLabel(int progressVal) {
        // Steps outside 0..5 leave the label text unchanged.
        if(progressVal == 0) {
            speedText.setText(getResources().getString(R.string.one_eighthX));
        } else if(progressVal == 1) {
            speedText.setText(getResources().getString(R.string.quarterX));
        } else if(progressVal == 2) {
            speedText.setText(getResources().getString(R.string.halfX));
        } else if(progressVal == 3) {
            speedText.setText(getResources().getString(R.string.oneX));
        } else if(progressVal == 4) {
            speedText.setText(getResources().getString(R.string.twoX));
        } else if(progressVal == 5) {
            speedText.setText(getResources().getString(R.string.fourX));
        }
    }

    @Override
    public void onBackPressed() {
        // Same teardown as the back icon, followed by finishing the activity through AppManager
        // and then the default back handling.
        TimelineUtil.removeTimeline(timeline);
        timeline = null;

        AppManager.getInstance().finishActivity();
        super.onBackPressed();
    }
}
