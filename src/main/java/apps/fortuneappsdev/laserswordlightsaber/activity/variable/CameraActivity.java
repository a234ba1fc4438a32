/*
 * Holds one process-wide camera and two preset parameter sets, torch on and flash off, in static
 * fields, plus a probe that tells whether the camera can be opened.
 */
package apps.fortuneappsdev.laserswordlightsaber.activity.variable;

import android.hardware.Camera;

public class CameraActivity {

    public static Camera camera = null;
    public static Camera.Parameters paramsOn;
    public static Camera.Parameters paramsOff;

    /**
     * Opens the camera, prepares both parameter copies without applying either, and starts the
     * preview.
     */
    public static void getCamera() {
        camera = Camera.open();
        paramsOn = camera.getParameters();
        paramsOff = camera.getParameters();
        paramsOn.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        paramsOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.startPreview();
    }

    public static boolean isCameraInUse() {

        boolean result = false;
        Camera c = null;

        // Camera.open() throws when the camera is held elsewhere
        try {
            c = Camera.open();
        } catch (RuntimeException e) {
            result = true;
        } finally {
            if (c != null) {
                c.release();
            }
        }

        return result;
    }
}
