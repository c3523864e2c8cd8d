/*
 * Takes one camera snapshot off the UI thread and returns the display to the photo form. It then
 * releases the camera player and hands the picture to the game canvas. On a media error it
 * releases the player and shows the owner's alert.
 */
package com.dortavex.template;

import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

final class CameraCaptureThread extends Thread {

    private final HitTheBeavers owner;

    public CameraCaptureThread(final HitTheBeavers owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {

            // A null format asks for the device's default image encoding.
            byte[] bytes = HitTheBeavers.getVideoControl(owner).getSnapshot(null);
            Image image = Image.createImage(bytes, 0, bytes.length);
            HitTheBeavers.display.setCurrent(owner.form);
            HitTheBeavers.getPlayer(owner).close();
            HitTheBeavers.clearPlayer(owner);
            owner.gameCanvas.addPhoto(image);


        } catch (MediaException ex) {
            HitTheBeavers.getPlayer(owner).close();
            HitTheBeavers.clearPlayer(owner);
            owner.showmsg();
        } 
    }
}
