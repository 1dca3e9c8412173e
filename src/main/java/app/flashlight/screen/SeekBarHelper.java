package app.flashlight.screen;

import android.widget.SeekBar;

/**
 * Helper for SeekBar settings.
 */
public final class SeekBarHelper {
    /**
     * Sets the minimum value of the SeekBar to 50.
     */
    public static void setMinimumProgress(SeekBar bar) {
        // SeekBar.setMin exists only from API 26 onward.
        bar.setMin(50);
    }
}
