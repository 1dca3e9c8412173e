/*
 * Samples the microphone on a Handler loop while the fragment's recording flag is set, and flashes
 * the torch for 300 ms whenever a read's peak amplitude passes a fixed threshold. Each run reads
 * 16-bit samples into a reused array, finds the largest absolute value, and posts itself again 100
 * ms later. The camera manager and camera id are read from the fragment, and the torch calls are
 * skipped when either is null.
 */
package app.flashlight.screen;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import android.widget.Toast;

import torch.TorchOffHelper;
import torch.TorchOnHelper;

/**
 * A repeating task that polls AudioRecord every 100 ms while Music mode is active.
 * When the peak amplitude exceeds the beat-detection threshold a 300 ms flash is
 * triggered; the task then re-posts itself to keep sampling.
 */
public final class AmplitudeSamplingTask implements Runnable {
    public final FlashlightFragment fragment;
    public final short[] samples;

    public AmplitudeSamplingTask(FlashlightFragment fragment, short[] samples) {
        this.fragment = fragment;
        this.samples = samples;
    }

    @Override
    public final void run() {
        // Once recording is false the task returns without posting itself again, which ends the
        // sampling loop.
        if (fragment.recording) {
            // The fragment sizes samples at minBufferSize shorts, so this read fits the array.
            int read = fragment.audioRecord.read(samples, 0, FlashlightFragment.minBufferSize);
            // A zero or negative result skips peak detection but still schedules the next sample
            // below.
            if (read > 0) {
                int max = 0;
                int i = 0;
                do {
                    // Each short is widened to int first, so abs of -32768 gives 32768 without
                    // overflow.
                    int abs = Math.abs(samples[i]);
                    if (abs > max) {
                        max = abs;
                    }
                    i++;
                } while (i < read);
                Log.d("Amplitude", "Max amplitude: " + max);
                // Integer division means only peaks of 11000 or more fire: 10999/1000 is 10, while
                // 11000/1000 is 11.
                if (max / 1000 > 10) {
                    try {
                        CameraManager cameraManager = fragment.cameraManager;
                        if (cameraManager != null) {
                            String cameraId = fragment.cameraId;
                            if (cameraId != null) {
                                TorchOnHelper.turnOn(cameraManager, cameraId);
                            }
                        }
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.getContext(), "Failed to turn on flashlight.", Toast.LENGTH_SHORT).show();
                    }

                    // Turn off flashlight after 300ms
                    fragment.samplingHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // The off task reads the camera fields when it fires, 300 ms after the
                            // flash starts.
                            try {
                                CameraManager cameraManager = fragment.cameraManager;
                                if (cameraManager != null) {
                                    String cameraId = fragment.cameraId;
                                    if (cameraId != null) {
                                        TorchOffHelper.turnOff(cameraManager, cameraId);
                                    }
                                }
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                                Toast.makeText(fragment.getContext(), "Failed to turn off flashlight.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 300L);
                }
            }

            // Sample again in 100ms
            fragment.samplingHandler.postDelayed(this, 100L);
        }
    }
}
