/*
 * Cycles the background of one plain View through COLORS. onResume paints the next colour at once,
 * and the runnable reposts itself every 500 ms on the main-thread handler. onPause removes any
 * pending run, so nothing changes while the screen is not resumed.
 */
package com.demo.flashlightalert;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * Fills the screen with one solid colour after another, every half second, while it is shown.
 */
public class ColorScreenFlash extends Activity {
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.WHITE};

    public View screen;
    public int colorIndex;
    public Handler handler = new Handler();
    public Runnable nextColor = new Runnable() {
        @Override
        public void run() {
            // The post-increment wraps by modulo: with seven colours, index 7 paints RED again,
            // and colorIndex keeps its count across pause and resume.
            screen.setBackgroundColor(COLORS[colorIndex++ % COLORS.length]);
            handler.postDelayed(this, 500L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new View(this);
        setContentView(screen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nextColor.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(nextColor);
    }
}
