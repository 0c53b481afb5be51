/*
 * Lets the user tune brightness, contrast, saturation, vignette degree and sharpen amount of one
 * clip with a single seekbar and a live preview. initData takes the clip list and index from
 * BackupData, builds a one-clip timeline for that clip, finds or appends three builtin fx on its
 * first clip and reapplies stored values, then hosts the preview fragment and a horizontal list of
 * adjustment types. The fields activeFx and selectedType start as the color fx and "Brightness";
 * the seekbar and undo handlers write to the fx parameter they name and mirror the value into the
 * ClipInfo list. Done writes that list back to BackupData with RESULT_OK, while back leaves
 * BackupData untouched; both release the timeline.
 */
package com.jalvomex.photovideo.photodev.Act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.SimpleSeekBarChangeListener;
import util.TimelineUtil;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoTrack;
import com.jalvomex.photovideo.photodev.CustLay.CustomTitleBar;
import com.jalvomex.photovideo.photodev.Modls.BackupData;
import com.jalvomex.photovideo.photodev.Modls.ClipInfo;
import com.jalvomex.photovideo.photodev.Modls.ColorTypeItem;
import com.jalvomex.photovideo.photodev.R;
import com.jalvomex.photovideo.photodev.manager.AppManager;

import java.util.ArrayList;
import java.util.Objects;

import helper.BundleHelper;

import screen.BaseScreen;
import screen.ColorTypeClickListener;
import screen.ColorPreviewCallback;

import adapter.ColorTypeAdapter;

import fragment.VideoPreviewFragment;

import titlebar.OnTitleBarClickListener;

public class EditVideoColorScreen extends BaseScreen {
    public CustomTitleBar titleBar;
    public RelativeLayout menuBarLayout;
    public SeekBar seekBar;
    public NvsStreamingContext streamingContext;
    public VideoPreviewFragment previewFragment;
    public ColorTypeAdapter adapter;
    public RecyclerView recyclerView;
    public NvsVideoFx colorFx;
    public NvsVideoFx vignetteFx;
    public NvsVideoFx sharpenFx;
    public NvsVideoFx activeFx;
    public String selectedType;
    public ArrayList<ClipInfo> clipInfos;
    public int clipIndex = 0;
    public NvsTimeline timeline;
    public ImageView undoImage;

    // maps seekbar 0-100: below 50 linearly to 0-1, from 50 up linearly to 1-10
    public static float progressToValue(EditVideoColorScreen screen, int progress) {
        // Only the screen argument is checked; it plays no part in the result.
        Objects.requireNonNull(screen);
        if (progress < 50) {
            return progress / 50.0f;
        }
        // At 50 this gives 9*50/50 - 8 = 1, meeting the lower branch's limit, and at 100 it gives
        // 10; for example, 75 gives 675/50 - 8 = 5.5.
        return progress * 9 / 50.0f - 8.0f;
    }

    /**
     * Linear map of 0-100 onto 0-1, used for vignette degree and sharpen amount; for example,
     * progress 30 gives 0.3.
     */
    public static float progressToDegree(EditVideoColorScreen screen, int progress) {
        Objects.requireNonNull(screen);
        return progress / 100.0f;
    }

    /**
     * Any early return (index out of range, null clip or null timeline) leaves activeFx null and
     * the preview and list uncreated, so the seekbar and undo handlers then do nothing.
     */
    @Override
    public void initData() {

        clipInfos = BackupData.instance().cloneClipInfoData();
        clipIndex = BackupData.instance().getClipIndex();
        // clipIndex must address an entry of the list, because the handlers later call
        // clipInfos.get(clipIndex) without checking.
        if (clipIndex < 0 || clipIndex >= clipInfos.size()) {
            return;
        }
        ClipInfo clipInfo = clipInfos.get(clipIndex);
        if (clipInfo == null) {
            return;
        }
        timeline = TimelineUtil.createTimeline(clipInfo, true);
        if (timeline == null) {
            return;
        }
        // The seekbar is first set from brightness because Brightness is the type selected at the
        // end of this method; a negative stored value gives 50.
        seekBar.setProgress(valueToProgress(clipInfo.getBrightnessVal()));
        NvsVideoTrack videoTrackByIndex = timeline.getVideoTrackByIndex(0);
        if (videoTrackByIndex != null) {
            NvsVideoClip clipByIndex = videoTrackByIndex.getClipByIndex(0);
            if (clipByIndex != null) {
                // Existing fx are looked up by builtin name so that reopening the screen reuses
                // them instead of stacking duplicates; if several share a name, the last one found
                // is kept.
                int fxCount = clipByIndex.getFxCount();
                for (int i3 = 0; i3 < fxCount; i3++) {
                    NvsVideoFx fxByIndex = clipByIndex.getFxByIndex(i3);
                    if (fxByIndex != null) {
                        String builtinVideoFxName = fxByIndex.getBuiltinVideoFxName();
                        if (builtinVideoFxName != null && !TextUtils.isEmpty(builtinVideoFxName)) {
                            if (builtinVideoFxName.equals("Color Property")) {
                                colorFx = fxByIndex;
                            } else if (builtinVideoFxName.equals("Vignette")) {
                                vignetteFx = fxByIndex;
                            } else if (builtinVideoFxName.equals("Sharpen")) {
                                sharpenFx = fxByIndex;
                            }
                        }
                    }
                }
                // Any of the three fx not already on the clip is appended here.
                if (colorFx == null) {
                    colorFx = clipByIndex.appendBuiltinFx("Color Property");
                }
                if (vignetteFx == null) {
                    vignetteFx = clipByIndex.appendBuiltinFx("Vignette");
                }
                if (sharpenFx == null) {
                    sharpenFx = clipByIndex.appendBuiltinFx("Sharpen");
                }
                // Stored values are applied only when all three fx exist.
                if (colorFx != null && sharpenFx != null && vignetteFx != null) {
                    float brightnessVal = clipInfo.getBrightnessVal();
                    float contrastVal = clipInfo.getContrastVal();
                    float saturationVal = clipInfo.getSaturationVal();
                    float vignetteVal = clipInfo.getVignetteVal();
                    float sharpenVal = clipInfo.getSharpenVal();
                    // A negative stored value counts as unset and leaves that parameter at the fx
                    // default.
                    if (brightnessVal >= 0.0f || contrastVal >= 0.0f || saturationVal >= 0.0f) {
                        if (brightnessVal >= 0.0f) {
                            colorFx.setFloatVal("Brightness", brightnessVal);
                        }
                        if (contrastVal >= 0.0f) {
                            colorFx.setFloatVal("Contrast", contrastVal);
                        }
                        if (saturationVal >= 0.0f) {
                            colorFx.setFloatVal("Saturation", saturationVal);
                        }
                    }
                    if (vignetteVal >= 0.0f) {
                        vignetteFx.setFloatVal("Degree", vignetteVal);
                    }
                    if (sharpenVal >= 0.0f) {
                        sharpenFx.setFloatVal("Amount", sharpenVal);
                    }
                }
            }
        }

        // The timeline and callback are handed to the fragment before it is added, so it has them
        // when it starts.
        previewFragment = new VideoPreviewFragment();

        previewFragment.callback = new ColorPreviewCallback(this);
        this.previewFragment.timeline = this.timeline;


        Bundle bundle = new Bundle();
        // Layout params hold the declared height, which can be a negative constant such as
        // WRAP_CONTENT rather than a pixel size.
        bundle.putInt("titleHeight", titleBar.getLayoutParams().height);
        BundleHelper.putIntAndRatio(bundle, "bottomHeight", menuBarLayout.getLayoutParams().height, "ratio");
        previewFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.video_preview_relative_mvia, previewFragment).commit();
        getFragmentManager().beginTransaction().show(previewFragment);

        // Each item pairs an fx name with a parameter key; the key strings are the ones that the
        // seekbar and undo handlers compare against selectedType.
        ArrayList<ColorTypeItem> arrayList = new ArrayList<>();
        ColorTypeItem colorTypeItem = new ColorTypeItem();
        colorTypeItem.setFxName("Color Property");
        colorTypeItem.setColorTypeName("Brightness");
        colorTypeItem.setColorAtrubuteText(getResources().getString(R.string.brightness));
        colorTypeItem.setDrawableIcon(getResources().getDrawable(R.drawable.ic_brightness));
        arrayList.add(colorTypeItem);
        ColorTypeItem colorTypeItem2 = new ColorTypeItem();
        colorTypeItem2.setFxName("Color Property");
        colorTypeItem2.setColorTypeName("Contrast");
        colorTypeItem2.setColorAtrubuteText(getResources().getString(R.string.contrast));
        colorTypeItem2.setDrawableIcon(getResources().getDrawable(R.drawable.ic_brightness));
        arrayList.add(colorTypeItem2);
        ColorTypeItem colorTypeItem3 = new ColorTypeItem();
        colorTypeItem3.setFxName("Color Property");
        colorTypeItem3.setColorTypeName("Saturation");
        colorTypeItem3.setColorAtrubuteText(getResources().getString(R.string.saturation));
        colorTypeItem3.setDrawableIcon(getResources().getDrawable(R.drawable.icn_saturation));
        arrayList.add(colorTypeItem3);
        ColorTypeItem colorTypeItem6 = new ColorTypeItem();
        colorTypeItem6.setFxName("Vignette");
        colorTypeItem6.setColorTypeName("Degree");
        colorTypeItem6.setColorAtrubuteText(getResources().getString(R.string.degree));
        colorTypeItem6.setDrawableIcon(getResources().getDrawable(R.drawable.icn_degree));
        arrayList.add(colorTypeItem6);
        ColorTypeItem colorTypeItem5 = new ColorTypeItem();
        colorTypeItem5.setFxName("Sharpen");
        colorTypeItem5.setColorTypeName("Amount");
        colorTypeItem5.setColorAtrubuteText(getResources().getString(R.string.sharpness));
        colorTypeItem5.setDrawableIcon(getResources().getDrawable(R.drawable.icn_sharpness));
        arrayList.add(colorTypeItem5);
        // Marking the first item selected keeps the list in step with activeFx = colorFx and
        // selectedType = "Brightness" just below.
        colorTypeItem.setSelected(true);
        activeFx = colorFx;
        selectedType = "Brightness";
        adapter = new ColorTypeAdapter(this, arrayList);
        // The adjustment types scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        this.adapter.clickListener = new ColorTypeClickListener(this);
    }

    @Override
    public void initListener() {
        titleBar.setOnTitleBarClickListener(new OnTitleBarClickListener() {
            @Override
            public void onTextRightClick() {
                // Storing the edited list is what makes the changes persist and lets initData
                // restore them on the next visit.
                BackupData.instance().setClipInfoData(clipInfos);
                TimelineUtil.removeTimeline(timeline);
                timeline = null;
                Intent intent = new Intent();
                EditVideoColorScreen.this.setResult(RESULT_OK, intent);
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onBackImageClick() {
                // Only the timeline is released here; the screen is not finished by this handler.
                TimelineUtil.removeTimeline(timeline);
                timeline = null;
            }

            @Override
            public void onTextCenterClick() {

            }
        });
        seekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check skips progress set in code, such as by initData or the undo
                // button, so those calls do not write values a second time.
                if (fromUser && activeFx != null) {
                    if (selectedType != null) {
                        // Brightness, contrast and saturation use the 0-10 curve with 1 at the
                        // midpoint; Degree and Amount use the 0-1 linear map.
                        if (selectedType.equals("Brightness")) {
                            float progressToValue = progressToValue(EditVideoColorScreen.this, progress);
                            activeFx.setFloatVal("Brightness", progressToValue);
                            // Mirroring the value into ClipInfo is what Done persists and what
                            // initData reapplies later.
                            clipInfos.get(clipIndex).setBrightnessVal(progressToValue);
                        } else if (selectedType.equals("Contrast")) {
                            float progressToValue = progressToValue(EditVideoColorScreen.this, progress);
                            activeFx.setFloatVal("Contrast", progressToValue);
                            clipInfos.get(clipIndex).setContrastVal(progressToValue);
                        } else if (selectedType.equals("Saturation")) {
                            float progressToValue = progressToValue(EditVideoColorScreen.this, progress);
                            activeFx.setFloatVal("Saturation", progressToValue);
                            clipInfos.get(clipIndex).setSaturationVal(progressToValue);
                        } else if (selectedType.equals("Degree")) {
                            float progressToDegree = progressToDegree(EditVideoColorScreen.this, progress);
                            activeFx.setFloatVal("Degree", progressToDegree);
                            clipInfos.get(clipIndex).setVignetteVal(progressToDegree);
                        } else if (selectedType.equals("Amount")) {
                            float progressToDegree2 = progressToDegree(EditVideoColorScreen.this, progress);
                            activeFx.setFloatVal("Amount", progressToDegree2);
                            clipInfos.get(clipIndex).setSharpenVal(progressToDegree2);
                        }
                        // During playback new frames pick up the parameter anyway; otherwise the
                        // preview is sought to its current position so the paused frame is shown
                        // again.
                        if (previewFragment.getPlaybackState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                            previewFragment.seekTimeline(streamingContext.getTimelineCurrentPosition(timeline),2);
                        }
                    }
                }
            }
        });
        undoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo resets only the selected parameter: the color ones go to progress 50 (value
                // 1.0), and Degree and Amount go to progress 0 (value 0.0).
                if (activeFx != null && selectedType != null) {
                    if (selectedType.equals("Brightness")) {
                        float progressToValue = progressToValue(EditVideoColorScreen.this, 50);
                        activeFx.setFloatVal("Brightness", progressToValue);
                        // This setProgress is not from the user, so the seekbar listener leaves
                        // the value that was just set alone.
                        seekBar.setProgress(50);
                        clipInfos.get(clipIndex).setBrightnessVal(progressToValue);
                    } else if (selectedType.equals("Contrast")) {
                        float progressToValue2 = progressToValue(EditVideoColorScreen.this, 50);
                        activeFx.setFloatVal("Contrast", progressToValue2);
                        seekBar.setProgress(50);
                        clipInfos.get(clipIndex).setContrastVal(progressToValue2);
                    } else if (selectedType.equals("Saturation")) {
                        float progressToValue3 = progressToValue(EditVideoColorScreen.this, 50);
                        activeFx.setFloatVal("Saturation", progressToValue3);
                        seekBar.setProgress(50);
                        clipInfos.get(clipIndex).setSaturationVal(progressToValue3);
                    } else if (selectedType.equals("Degree")) {
                        float progressToDegree = progressToDegree(EditVideoColorScreen.this, 0);
                        activeFx.setFloatVal("Degree", progressToDegree);
                        seekBar.setProgress(0);
                        clipInfos.get(clipIndex).setVignetteVal(progressToDegree);
                    } else if (selectedType.equals("Amount")) {
                        float progressToDegree2 = progressToDegree(EditVideoColorScreen.this, 0);
                        activeFx.setFloatVal("Amount", progressToDegree2);
                        seekBar.setProgress(0);
                        clipInfos.get(clipIndex).setSharpenVal(progressToDegree2);
                    }
                    if (previewFragment.getPlaybackState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                        previewFragment.seekTimeline(streamingContext.getTimelineCurrentPosition(timeline),2);
                    }
                }
            }
        });
    }

    @Override
    public int initRootView() {
        // The streaming context singleton is fetched here, because the seekbar and undo handlers
        // read the timeline position through it.
        streamingContext = NvsStreamingContext.getInstance();
        return R.layout.screen_edit_effect_color_mvia;
    }

    @Override
    public void initTitle() {
        titleBar.setTextCenter(R.string.function_Color);
        titleBar.setBackImageVisible(View.VISIBLE);
        titleBar.setTextRight(R.string.done);
        titleBar.setTextRightVisible(View.VISIBLE);
    }

    @Override
    public void initViews() {
        titleBar = findViewById(R.id.custom_toolbar_mvia);
        menuBarLayout = findViewById(R.id.menubar_layout_mvia);
        seekBar = findViewById(R.id.seekbar_adjust_mvia);
        undoImage = findViewById(R.id.iv_undo_steps_mvia);
        recyclerView = findViewById(R.id.rv_color_adjust_mvia);
        // A maximum of 100 matches the 0-100 input range of both mapping functions.
        seekBar.setMax(100);
    }

    @Override
    public void onClick(View view) {
    }

    // finds the seekbar progress whose mapped value matches f, 50 if none does
    public final int valueToProgress(float f) {
        // Negative marks an unset value, and the midpoint 50 maps to 1.0.
        if (f < 0.0f) {
            return 50;
        }
        int i = 50;
        // The mapping rises strictly, so at most one progress can match; for example, 1.0 gives
        // 50, 0.5 gives 25 and 5.5 gives 75, while 0.51 or anything above 10 matches nothing.
        for (int i2 = 0; i2 <= 100; i2++) {
            float progressToValue = progressToValue(this, i2);
            // A tolerance of 1e-6 absorbs float rounding, since values are compared as computed
            // floats rather than exactly.
            if (progressToValue - f >= -1.0E-6f && progressToValue - f <= 1.0E-6f) {
                i = i2;
                break;
            }
        }
        return i;
    }

    @Override
    public void onBackPressed() {
        // Back finishes without writing to BackupData, so edits made on this screen are dropped.
        TimelineUtil.removeTimeline(timeline);
        timeline = null;
        AppManager.getInstance().finishActivity();
        super.onBackPressed();
    }
}
