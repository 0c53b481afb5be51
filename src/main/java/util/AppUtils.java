package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.Locale;

/** Small helpers of the screens: screen size, time text, a message dialog, bitmap scaling. */
public class AppUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Microseconds as minutes and seconds, "mm:ss". */
    public static String formatTime(long microseconds) {
        // Integer division drops the part under a second, so 7,999,999 µs shows 00:07.
        long seconds = microseconds / 1000000L;
        // Locale.US keeps the digits ASCII. Minutes do not wrap at an hour, so 3,725 s shows
        // 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void showMessageDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The bitmap at the given size, or null for no bitmap. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Filtering is on, so the scaled bitmap is smoothed.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
