/*
 * Splits one clip of the shared clip list into two at a point the user picks on a thumbnail strip.
 * initData clones the list from BackupData, fills any unset trims from the SDK clip and builds a
 * single-clip timeline with a preview fragment. It also scales the thumbnail strip and the
 * SpiltTimeSpan indicator to the available width. Moving the indicator stores the split point in
 * splitOffset, updates the time label and seeks the preview. Done converts that timeline offset
 * into a source-file position, replaces the clip with two trimmed copies, adds a thumbnail for the
 * second half to BitmapData and writes the list back; the back paths release the preview and
 * timeline without saving.
 */
package com.jalvomex.photovideo.photodev.Act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.TimelineUtil;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.meicam.sdk.NvsVideoTrack;
import com.jalvomex.photovideo.photodev.CustLay.CustomTitleBar;
import com.jalvomex.photovideo.photodev.CustLay.SpiltTimeSpan;
import com.jalvomex.photovideo.photodev.Modls.BackupData;
import com.jalvomex.photovideo.photodev.Modls.BitmapData;
import com.jalvomex.photovideo.photodev.Modls.ClipInfo;
import com.jalvomex.photovideo.photodev.R;
import com.jalvomex.photovideo.photodev.manager.AppManager;

import java.util.ArrayList;

import screen.BaseScreen;
import screen.SplitPostRunnable;
import screen.SplitPreviewListener;

import fragment.VideoPreviewFragment;

import util.AppUtils;
import helper.BundleHelper;
import titlebar.OnTitleBarClickListener;

public class EditVideoSpiltScreen extends BaseScreen {
    public NvsTimeline timeline;
    public VideoPreviewFragment previewFragment;
    public ArrayList<ClipInfo> clipInfoList;
    public CustomTitleBar titleBar;
    public LinearLayout menuBarLayout;
    public TextView durationText;
    public NvsMultiThumbnailSequenceView thumbnailView;
    public SpiltTimeSpan splitIndicator;

    public String durationString;
    /**
     * Split point in timeline time, set by the indicator listener; it starts at 0, so pressing
     * Done before moving the indicator hits the one-second check.
     */
    public long splitOffset = 0;
    public int clipIndex = 0;
    public NvsStreamingContext streamingContext;

    /**
     * Builds a new ClipInfo that carries over only the properties set below from the clip at
     * clipIndex; any other ClipInfo state keeps the new object's defaults. It is called once per
     * half, so the halves share no ClipInfo instance, and both calls must run while clipIndex
     * still points at the original clip.
     */
    public static ClipInfo copyCurrentClip(EditVideoSpiltScreen spiltScreen) {
        ClipInfo clipInfo = new ClipInfo();
        ClipInfo origin = spiltScreen.clipInfoList.get(spiltScreen.clipIndex);
        clipInfo.isRecFile = origin.isRecFile;
        clipInfo.rotation = origin.rotation;
        clipInfo.setFilePath(origin.getFilePath());
        clipInfo.changeTrimIn(origin.getTrimIn());
        clipInfo.changeTrimOut(origin.getTrimOut());
        clipInfo.setContrastVal(origin.getContrastVal());
        clipInfo.setMute(origin.getMute());
        clipInfo.setSpeed(origin.getSpeed());
        clipInfo.setBrightnessVal(origin.getBrightnessVal());
        clipInfo.setSaturationVal(origin.getSaturationVal());
        clipInfo.setVignetteVal(origin.getVignetteVal());
        clipInfo.setSharpenVal(origin.getSharpenVal());
        return clipInfo;
    }

    @Override
    public int initRootView() {
        streamingContext = NvsStreamingContext.getInstance();
        // Stops whatever the shared streaming context is running before this screen builds its own
        // timeline.
        streamingContext.stop();
        return R.layout.screen_edit_videospilt_mvia;
    }

    @Override
    public void initTitle() {
        titleBar.setTextCenter(R.string.split);
        titleBar.setBackImageVisible(View.VISIBLE);
        titleBar.setTextRight(R.string.done);
        titleBar.setTextRightVisible(View.VISIBLE);
    }

    @Override
    public void initViews() {
        titleBar = findViewById(R.id.custom_toolbar_mvia);
        menuBarLayout = findViewById(R.id.menubar_layout_mvia);
        durationText = findViewById(R.id.txt_video_duration);
        thumbnailView = findViewById(R.id.custom_video_timeline_layout);
        splitIndicator = findViewById(R.id.indiactor_timeline);
    }

    @Override
    public void initData() {
        // Edits apply to a clone and are saved only in onTextRightClick. Back and cancel leave BackupData
        // untouched.
        clipInfoList = BackupData.instance().cloneClipInfoData();
        clipIndex = BackupData.instance().getClipIndex();
        if (clipIndex < 0 || clipIndex >= clipInfoList.size()) {
            return;
        }

        timeline = TimelineUtil.createTimeline(clipInfoList.get(clipIndex),true);
        if (timeline == null) {
            return;
        }

        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        if (videoTrack != null) {
            NvsClip clip = videoTrack.getClipByIndex(0);
            if (clip != null) {
                // A negative trim means unset. It is filled from the SDK clip so that the split
                // math in onTextRightClick starts from a real trim-in.
                if (clipInfoList.get(clipIndex).getTrimIn() < 0) {
                    clipInfoList.get(clipIndex).changeTrimIn(clip.getTrimIn());
                }

                if (clipInfoList.get(clipIndex).getTrimOut() < 0) {
                    clipInfoList.get(clipIndex).changeTrimOut(clip.getTrimOut());
                }
            }
        }

        previewFragment = new VideoPreviewFragment();
        previewFragment.callback = new SplitPreviewListener(this);
        previewFragment.timeline = timeline;
        Bundle bundle = new Bundle();
        bundle.putInt("titleHeight", titleBar.getLayoutParams().height);
        BundleHelper.putIntAndRatio(bundle, "bottomHeight", menuBarLayout.getLayoutParams().height, "ratio");
        previewFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.video_preview_relative_mvia, previewFragment).commit();
        getFragmentManager().beginTransaction().show(previewFragment);

        // Timeline length in microseconds; it sets the span of the thumbnail strip, the pixel
        // scale and the total shown in the label.
        long duration = timeline.getDuration();
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray = new ArrayList<>();
        NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
        desc.mediaFilePath = clipInfoList.get(clipIndex).getFilePath();
        desc.trimIn = clipInfoList.get(clipIndex).getTrimIn();
        desc.trimOut = clipInfoList.get(clipIndex).getTrimOut();
        // Maps the clip's trimIn..trimOut section onto the whole timeline, from 0 to duration, so
        // the strip shows only the trimmed part.
        desc.inPoint = 0;
        desc.outPoint = duration;
        desc.stillImageHint = false;
        thumbnailSequenceDescArray.add(desc);
        thumbnailView.setThumbnailSequenceDescArray(thumbnailSequenceDescArray);
        int screenWidth = AppUtils.getScreenWidth(this);
        // Pixels per microsecond, chosen so the full duration spans the width. Example: a 1080 px
        // screen with 40 px margins on each side and a 10,000,000 µs timeline gives 1000 /
        // 10,000,000 = 0.0001 px/µs; without layout params the full screen width is used.
        double pixelPerMicrosecond = (double) screenWidth / duration;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
        if (layoutParams != null)
            pixelPerMicrosecond = (double) (screenWidth - layoutParams.leftMargin - layoutParams.rightMargin) / duration;

        thumbnailView.setPixelPerMicrosecond(pixelPerMicrosecond);
        // The indicator uses the same scale as the strip, so its pixel position converts back to
        // the same timeline time.
        splitIndicator.setMultiThumbnailSequenceView(thumbnailView);
        splitIndicator.setPixelPerMicrosecond(pixelPerMicrosecond);

        durationString = AppUtils.formatTime(duration);
        titleBar.postDelayed(new SplitPostRunnable(this), 100);
    }

    @Override
    public void initListener() {
        splitIndicator.setOnSpiltPointChangeListener(new SpiltTimeSpan.OnSpiltPointChangeListener() {
            @Override
            public void onSpiltPointChanged(long point) {
                splitOffset = point;
                durationText.setText(AppUtils.formatTime(point) + "/" + durationString);
                previewFragment.seekTo(point);
            }
        });

        titleBar.setOnTitleBarClickListener(new OnTitleBarClickListener() {
            @Override
            public void onTextCenterClick() {

            }

            @Override
            public void onTextRightClick() {
                // 1,000,000 µs is one second. A split closer than that to the start shows a
                // two-part message from the string array and leaves the list and the screen
                // unchanged.
                if (splitOffset < 1000000) {
                    String[] splitErrMsg = getResources().getStringArray(R.array.msg_spilt_video);
                    AppUtils.showMessageDialog(EditVideoSpiltScreen.this, splitErrMsg[0], splitErrMsg[1]);
                } else {
                    // Timeline time runs at the clip's speed, so the offset is multiplied by it to
                    // get source time, and a non-positive speed is treated as 1. Example: speed 2,
                    // trimIn 1,000,000 and splitOffset 3,000,000 give clipOffset 6,000,000 and
                    // splitPosition 7,000,000, which becomes both the first half's trimOut and the
                    // second half's trimIn.
                    float playRate = clipInfoList.get(clipIndex).getSpeed();
                    if (playRate <= 0) {
                        playRate = 1.0f;
                    }

                    long clipOffset = (long)(splitOffset * playRate);
                    long splitPosition  = clipInfoList.get(clipIndex).getTrimIn() + clipOffset;
                    ClipInfo firstClipInfo = copyCurrentClip(EditVideoSpiltScreen.this);
                    firstClipInfo.changeTrimOut(splitPosition);
                    ClipInfo secondClipInfo = copyCurrentClip(EditVideoSpiltScreen.this);
                    secondClipInfo.changeTrimIn(splitPosition);

                    // Inserting the second half and then the first at the same index leaves the
                    // first half at clipIndex and the second at clipIndex + 1; for [A, B, C] with
                    // clipIndex 1 the list becomes [A, B1, B2, C].
                    clipInfoList.remove(clipIndex);
                    clipInfoList.add(clipIndex, secondClipInfo);
                    clipInfoList.add(clipIndex, firstClipInfo);

                    // thumbnail of the second part, taken at its trim-in point
                    Context context = EditVideoSpiltScreen.this;
                    String filePath = secondClipInfo.getFilePath();
                    Bitmap srcBitmap;
                    if (!TextUtils.isEmpty(filePath)) {
                        // A negative trim-in is clamped to 0 for the frame lookup.
                        long trimIn = secondClipInfo.getTrimIn();
                        if (trimIn < 0) {
                            trimIn = 0;
                        }
                        NvsStreamingContext instance = NvsStreamingContext.getInstance();
                        if (context != null) {
                            NvsAVFileInfo avFileInfo = instance.getAVFileInfo(filePath);
                            // Missing file info gives a scaled placeholder drawable and an image
                            // file is decoded directly. Any other file has a frame taken at the
                            // trim-in point, and the retriever is released after use.
                            if (avFileInfo == null) {
                                srcBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                                        R.drawable.icn_placeholder), 540, 960, true);
                            } else if (avFileInfo.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE) {
                                // still image file
                                srcBitmap = AppUtils.scaleBitmap(BitmapFactory.decodeFile(filePath), 180, 320);
                            } else {
                                NvsVideoFrameRetriever retriever = instance.createVideoFrameRetriever(filePath);
                                srcBitmap = AppUtils.scaleBitmap(retriever != null ? retriever.getFrameAtTime(trimIn, 1) : null, 180, 320);
                                if (retriever != null) {
                                    retriever.release();
                                }
                            }
                        } else {
                            srcBitmap = null;
                        }
                    } else {
                        // An empty path leaves the thumbnail null, and insertBitmap is still
                        // called with it.
                        srcBitmap = null;
                    }
                    // Index clipIndex + 1 is where the second half now sits in clipInfoList.
                    BitmapData.instance().insertBitmap(clipIndex + 1, srcBitmap);
                    BackupData.instance().setClipInfoData(clipInfoList);
                    // The preview fragment is released before the timeline it shows is removed,
                    // and the field is nulled afterwards.
                    previewFragment.release();
                    TimelineUtil.removeTimeline(timeline);
                    timeline = null;

                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    AppManager.getInstance().finishActivity();
                }
            }

            @Override
            public void onBackImageClick() {
                // Same teardown as Done but without writing clipInfoList or BitmapData, so the
                // split is discarded.
                previewFragment.release();
                TimelineUtil.removeTimeline(timeline);
                timeline = null;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // Same teardown as the back icon, followed by finishing the activity through AppManager
        // and then the default back handling.
        previewFragment.release();
        TimelineUtil.removeTimeline(timeline);
        timeline = null;

        AppManager.getInstance().finishActivity();
        super.onBackPressed();
    }
}
