/*
 * Hosts a VideoControl's output on a full canvas: the constructor binds the control in
 * direct-video mode, places it at (2, 2), 40 pixels narrower and 30 shorter than the canvas, and
 * makes it visible. paint draws a two-pixel yellow frame around the edges.
 */
package com.dortavex.template;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

final class VideoCanvas extends Canvas {

    public VideoCanvas(HitTheBeavers midlet, VideoControl videocontrol) {
        int width = getWidth();
        int height = getHeight();
        videocontrol.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
        try {
            videocontrol.setDisplayLocation(2, 2);
            videocontrol.setDisplaySize(width - 40, height - 30);
        } catch (MediaException mediaexception) {
        }
        videocontrol.setVisible(true);
    }

    public final void paint(Graphics g) {
        int height = getHeight();
        int width = getWidth();
        g.setColor(255, 255, 0);
        g.drawRect(0, 0, width-1, height-1);
        g.drawRect(1, 1, width-3, height-3);
    }
}
