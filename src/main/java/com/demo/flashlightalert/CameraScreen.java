/*
 * Shows the camera preview full screen. onCreate opens the camera and registers this activity as
 * callback of a new SurfaceView. surfaceCreated then points the camera at that surface and starts
 * the preview, and onDestroy stops and releases the camera. The camera field is set in onCreate,
 * so it must be set before either callback runs.
 */
package com.demo.flashlightalert;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows a live preview of the first camera, full screen, and releases the camera when it closes.
 */
public class CameraScreen extends Activity implements SurfaceHolder.Callback {
    public Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = Camera.open();
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If attaching the surface throws, the error is only printed and startPreview still
            // runs.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping comes before release, since a released camera object can no longer be used.
        camera.stopPreview();
        camera.release();
    }
}
