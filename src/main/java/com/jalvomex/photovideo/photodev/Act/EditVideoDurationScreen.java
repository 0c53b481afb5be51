/*
 * Lets the user set how long the current clip plays, in whole seconds, with a rotary knob.
 * initData takes the clip list and index from BackupData, builds a one-clip timeline, hosts the
 * preview fragment and shows the timeline length. Each knob change trims the first clip's out
 * point to that many seconds, refreshes the preview and records the trim in the ClipInfo list.
 * Done writes the list back to BackupData with RESULT_OK; back releases the timeline without
 * storing anything.
 */
package com.jalvomex.photovideo.photodev.Act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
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

import helper.BundleHelper;

import knob.OnCrollerChangeListener;

import screen.BaseScreen;
import screen.DurationPreviewCallback;

import fragment.VideoPreviewFragment;

import titlebar.OnTitleBarClickListener;

public class EditVideoDurationScreen extends BaseScreen {
    public CustomTitleBar titleBar;
    public RelativeLayout  menuBarLayout;
    public VideoPreviewFragment previewFragment;
    public NvsStreamingContext streamingContext;
    public Croller croller;
    public TextView durationText;
    public NvsTimeline timeline;
    public ArrayList<ClipInfo> clipInfos;
    public int clipIndex=0;
    /**
     * Position of the clip inside the timeline's first track, which holds the single clip, not its
     * index in clipInfos.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void initData() {

        clipInfos = BackupData.instance().cloneClipInfoData();
        clipIndex = BackupData.instance().getClipIndex();
        if (clipIndex < 0 || clipIndex >= clipInfos.size()) {
            return;
        }
        ClipInfo clipInfo = clipInfos.get(clipIndex);
        if (clipInfo == null) {
            return;
        }
        // If the timeline cannot be built, the method returns before the preview exists and before
        // the label is set.
        timeline = TimelineUtil.createTimeline(clipInfo, true);
        if (timeline == null) {
            return;
        }
        previewFragment = new VideoPreviewFragment();

        previewFragment.callback = new DurationPreviewCallback(this);
        this.previewFragment.timeline = this.timeline;


        Bundle bundle = new Bundle();
        bundle.putInt("titleHeight", titleBar.getLayoutParams().height);
        BundleHelper.putIntAndRatio(bundle, "bottomHeight", menuBarLayout.getLayoutParams().height, "ratio");
        previewFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.video_preview_relative_mvia, previewFragment).commit();
        getFragmentManager().beginTransaction().show(previewFragment);
        // Timeline duration is in microseconds and is cut to whole seconds; for example, 7,800,000
        // shows as 7.
        setDurationLabel((int) (timeline.getDuration() / 1000000L));
    }

    @Override
    public void initListener() {
        titleBar.setOnTitleBarClickListener(new OnTitleBarClickListener() {
            @Override
            public void onTextRightClick() {
                BackupData.instance().setClipInfoData(clipInfos);
                TimelineUtil.removeTimeline(timeline);
                timeline = null;
                Intent intent = new Intent();
                EditVideoDurationScreen.this.setResult(RESULT_OK, intent);
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onBackImageClick() {
                TimelineUtil.removeTimeline(timeline);
                timeline = null;
            }

            @Override
            public void onTextCenterClick() {

            }
        });
        croller.setOnCrollerChangeListener(new OnCrollerChangeListener() {
            @Override
            public void onProgressChanged(Croller croller, int i) {
                // The knob value is clamped to at least 1, so the clip is never trimmed to zero
                // length; a value of 0 becomes 1 second.
                if (i < 1) {
                    i = 1;
                }
                setDurationLabel(i);
                NvsVideoTrack videoTrackByIndex = timeline.getVideoTrackByIndex(0);
                if (videoTrackByIndex != null) {
                    NvsClip clipByIndex = videoTrackByIndex.getClipByIndex(DEFAULT_INDEX);
                    if (clipByIndex != null) {
                        // Seconds become microseconds for the trim point; for example, 5 gives
                        // 5,000,000.
                        clipByIndex.changeTrimOutPoint(((long) i) * 1000000, true);
                    }
                }
                previewFragment.refresh();
                // The same microsecond value is stored in ClipInfo so that Done keeps it.
                clipInfos.get(clipIndex).changeTrimOut(((long)(i)) * 1000000L);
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
    public int initRootView() {
        // The streaming context singleton is fetched before the layout is inflated.
        streamingContext = NvsStreamingContext.getInstance();
        return R.layout.screen_edit_videoduration_mvia;
    }

    @Override
    public void initTitle() {
        titleBar.setTextCenter(R.string.change_duration);
        titleBar.setBackImageVisible(View.VISIBLE);
        titleBar.setTextRight(R.string.done);
        titleBar.setTextRightVisible(View.VISIBLE);
    }

    @Override
    public void initViews() {
        croller = findViewById(R.id.croller_mvia);
        titleBar = findViewById(R.id.custom_toolbar_mvia);
        menuBarLayout = findViewById(R.id.menubar_layout_mvia);
        durationText = findViewById(R.id.txt_duration_vlue_mvia);
    }

    public final void setDurationLabel(int i) {
        // For example, 7 is shown as "7 Second", and the same unit text is used for every value.
        durationText.setText(String.valueOf(i)+" Second");
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        // Back finishes without touching BackupData, so the trim is dropped.
        TimelineUtil.removeTimeline(timeline);
        timeline = null;
        AppManager.getInstance().finishActivity();
        super.onBackPressed();
    }
}
