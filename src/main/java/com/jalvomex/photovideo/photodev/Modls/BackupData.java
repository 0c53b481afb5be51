package com.jalvomex.photovideo.photodev.Modls;

import java.util.ArrayList;

/** The editor's clip list and the index of the clip a screen edits, shared with the screens. */
public class BackupData {
    private static final BackupData INSTANCE = new BackupData();
    /**
     * One list is shared by every screen. setClipInfoData replaces it, so a reference taken
     * earlier still points at the old list.
     */
    private ArrayList<ClipInfo> clipInfoData = new ArrayList<>();
    /**
     * An index into clipInfoData; nothing here checks its range.
     */
    private int clipIndex;

    public static BackupData instance() {
        return INSTANCE;
    }

    public ArrayList<ClipInfo> getClipInfoData() {
        return clipInfoData;
    }

    public void setClipInfoData(ArrayList<ClipInfo> clipInfoData) {
        this.clipInfoData = clipInfoData;
    }

    /** A copy of the list and of each clip, so that a screen's edits stay its own until Done. */
    public ArrayList<ClipInfo> cloneClipInfoData() {
        ArrayList<ClipInfo> copy = new ArrayList<>();
        for (ClipInfo clipInfo : clipInfoData) {
            // A null entry stays null in the copy.
            copy.add(clipInfo == null ? null : clipInfo.clone());
        }
        return copy;
    }

    public int getClipIndex() {
        return clipIndex;
    }

    public void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
    }
}
