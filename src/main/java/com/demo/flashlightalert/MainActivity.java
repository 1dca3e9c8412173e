/*
 * Hosts the flashlight fragment in the content area and, on every create, requests microphone and
 * camera permission with request code 1.
 */
package com.demo.flashlightalert;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import app.flashlight.screen.FlashlightFragment;

/**
 * The launcher: shows the flashlight screen and asks for the microphone and camera.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity already gets its fragment back, so the fragment is added only on a
        // first start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FlashlightFragment())
                    .commit();
        }
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
    }
}
