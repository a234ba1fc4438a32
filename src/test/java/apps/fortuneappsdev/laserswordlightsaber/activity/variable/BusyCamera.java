/*
 * Robolectric shadow for Camera that a test enables with @Config(shadows = BusyCamera.class).
 * While it is active, every Camera.open() throws, so the code under test takes its failure path.
 */
package apps.fortuneappsdev.laserswordlightsaber.activity.variable;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** A camera that another app holds: opening it throws, as the real one does then. */
@Implements(Camera.class)
public class BusyCamera extends ShadowCamera {

    @Implementation
    protected static Camera open() {
        throw new RuntimeException("Fail to connect to camera service");
    }
}
