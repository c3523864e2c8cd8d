/*
 * Stand-in for the phone's camera, which MicroEmulator lacks (its Manager plays sound only): it
 * takes the place of MMAPI's Manager, with the one member that the app calls. "capture://..."
 * gives a camera whose view is the picture file named by the system property camera.image.
 */
package javax.microedition.media;

import java.io.File;
import java.io.IOException;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!locator.startsWith("capture://")) {
            throw new MediaException("No player for " + locator);
        }
        String picture = System.getProperty("camera.image");
        if (picture == null || !new File(picture).isFile()) {
            throw new MediaException("No camera: camera.image names no picture file");
        }
        return new CameraPlayer(picture);
    }
}
