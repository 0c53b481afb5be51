package helper;

import android.os.Bundle;

/** Puts what the preview fragment reads to size itself. */
public class BundleHelper {
    /** The preview's width over its height: the project is portrait, 9:16. */
    public static final float PREVIEW_RATIO = 9f / 16f;

    public static void putIntAndRatio(Bundle bundle, String key, int value, String ratioKey) {
        bundle.putInt(key, value);
        // The ratio is written with each value, always the same 9:16, so writing it twice does no
        // harm.
        bundle.putFloat(ratioKey, PREVIEW_RATIO);
    }
}
