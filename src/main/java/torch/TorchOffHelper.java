/*
 * Switches the torch of the given camera id off through CameraManager; the caller handles
 * CameraAccessException.
 */
package torch;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * Turns a camera's torch off.
 */
public final class TorchOffHelper {
    public static void turnOff(CameraManager cameraManager, String cameraId) throws CameraAccessException {
        cameraManager.setTorchMode(cameraId, false);
    }
}
