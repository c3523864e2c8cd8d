package com.dortavex.template;

import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

final class CameraCaptureThread extends Thread {

    private final HitTheBeavers owner;

    public CameraCaptureThread(final HitTheBeavers owner, HitTheBeavers thisv) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {

            byte[] bytes = HitTheBeavers.getVideoControl(owner).getSnapshot(null);
            Image image = Image.createImage(bytes, 0, bytes.length);
            HitTheBeavers.display.setCurrent(owner.form);
            HitTheBeavers.getPlayer(owner).close();
            HitTheBeavers.clearPlayer(owner, null);
            owner.gameCanvas.addPhoto(image);


        } catch (MediaException classNotFoundException) {
            HitTheBeavers.getPlayer(owner).close();
            HitTheBeavers.clearPlayer(owner, null);
            owner.showmsg();
        } 
    }
}
