/*
 * Switches the torch of the given camera id on through CameraManager; the caller handles
 * CameraAccessException.
 */
package torch;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * Turns a camera's torch on.
 */
public final class TorchOnHelper {
    public static void turnOn(CameraManager cameraManager, String cameraId) throws CameraAccessException {
        cameraManager.setTorchMode(cameraId, true);
    }
}
