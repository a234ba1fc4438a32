/*
 * Tests CameraActivity's static camera helpers. getCamera must leave an open camera in the static
 * camera field with its preview running. isCameraInUse must report false with Robolectric's
 * default camera, and true when BusyCamera makes opening throw.
 */
package apps.fortuneappsdev.laserswordlightsaber.activity.variable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void getCameraHoldsAnOpenCameraWithItsPreviewStarted() {
        CameraActivity.getCamera();
        try {
            assertTrue(shadowOf(CameraActivity.camera).isPreviewing());
        } finally {
            // The camera is released and the field cleared in finally, so an open camera is not
            // left in the shared static for later tests.
            CameraActivity.camera.release();
            CameraActivity.camera = null;
        }
    }

    @Test
    public void cameraIsFreeWhileItOpens() {
        assertFalse(CameraActivity.isCameraInUse());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraIsInUseWhenOpeningThrows() {
        assertTrue(CameraActivity.isCameraInUse());
    }
}
