/*
 * Scales design sizes by the screen width. init must run before setSize, or screenWidth is 0 and
 * every size becomes 0.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales view sizes given for a 1080-pixel-wide design to this screen's width.
 */
public final class ScreenScaler {
    public static int screenWidth;

    public static void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Multiplying before dividing keeps precision: 576 on a 720-pixel-wide screen gives
        // 576*720/1080 = 384.
        params.width = width * screenWidth / 1080;
        params.height = height * screenWidth / 1080;
        view.setLayoutParams(params);
    }
}
