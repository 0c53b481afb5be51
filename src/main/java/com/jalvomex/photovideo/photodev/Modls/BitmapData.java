package com.jalvomex.photovideo.photodev.Modls;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** The thumbnails of the clips, in the order of the clip list. */
public class BitmapData {
    private static final BitmapData INSTANCE = new BitmapData();
    private final ArrayList<Bitmap> bitmapList = new ArrayList<>();

    public static BitmapData instance() {
        return INSTANCE;
    }

    public ArrayList<Bitmap> getBitmapList() {
        return bitmapList;
    }

    /** Inserts at index, or appends when the list is shorter than that. */
    public void insertBitmap(int index, Bitmap bitmap) {
        // The index is clamped to 0..size, so add never throws for range. With 2 bitmaps, index 5
        // appends at 2 and index -1 inserts first.
        bitmapList.add(Math.min(Math.max(index, 0), bitmapList.size()), bitmap);
    }
}
