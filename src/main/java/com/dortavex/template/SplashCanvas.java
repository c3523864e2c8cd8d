/*
 * Splash screen that a one-second timer repaints, using the number of paints so far to move
 * through phases. The first two paints show a centered logo on black, later ones show the
 * full-screen splash image, and past readyFrame an interactive splash adds a prompt footer. A key
 * press or tap after that point stops the timer and opens the main menu through the MIDlet.
 */
package com.dortavex.template;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageScaler;

public final class SplashCanvas extends Canvas {


    private Image splashImage;
    private Image footerImage;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int frameCount = 0;
    /**
     * Set to true by the MIDlet when there are no ads; until then, input cannot leave the splash.
     */
    public boolean interactive = false;
    private int width;
    private int height;
    /**
     * Paint count after which the prompt shows and input is accepted; at one timer repaint per
     * second this is roughly five seconds.
     */
    private int readyFrame = 5;
    private HitTheBeavers midlet;
    private Image mainImage;
     private Timer timer;

    public SplashCanvas(HitTheBeavers midlet, boolean interactive) {
        setFullScreenMode(true);
        this.interactive = interactive;
        this.midlet = midlet;
        height = getHeight();
        width = getWidth();
        try {
            splashImage = Image.createImage("/res/splash/Splash.png");
            // Scaled to the canvas size; a failed load leaves this and any later images null.
            splashImage = ImageScaler.scaleImage(splashImage, width, height);
            footerImage = Image.createImage("/res/splash/tt.png");
            mainImage = Image.createImage("/res/splash/main.png");
        } catch (Exception ex) {
        }
        this.startTimer();
    }


    private void startTimer() {
    	if (timer == null) {
            timer = new Timer();
            // First repaint at once, then every 1000 ms.
            timer.schedule(new RepaintTask(this), 0, 1000);
        }
    }
    private void stopTimer() {
        System.out.println("call logo");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        // Counts every paint call, including any the system requests, not only timer ticks.
        frameCount++;
        g.setColor(0x00ffffff);
        g.fillRect(0, 0, width, height);
        // From frame 3 the splash image is drawn at the top; frames 1 and 2 cover the white
        // background with black and the centered main image.
        if (splashImage != null && frameCount > 2) {
            g.drawImage(splashImage, (width / 2), 0, Graphics.TOP
                    | Graphics.HCENTER);
        }
        if(frameCount <= 2 ){
        if ( mainImage != null ) {
            g.setColor(0x00000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(mainImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        }
        if (interactive && frameCount > readyFrame) {
            // Screens wider than 128 pixels get the footer image in a strip font height plus 20
            // tall. Narrower ones get "Press Any Key" text in a strip font height plus 5 tall. For
            // example, a 14-pixel font on a 240x320 screen puts the wide strip at y 286.
            if (width > 128) {
                g.setColor(0x00000000);
                g.fillRect(0, height - (font.getHeight() + 20), width, font
                        .getHeight() + 20);
                g.setColor(0x00ffffff);
                g.drawImage(footerImage, (width / 2),
                        (height - (font.getHeight() + 20)), Graphics.TOP
                         | Graphics.HCENTER);
            } else {
                g.setColor(0x00000000);
                g.fillRect(0, height - (font.getHeight() + 5), width, font
                        .getHeight() + 5);
                g.setColor(0x00ffffff);
                g.drawString("Press Any Key", width / 2, (height - (font
                        .getHeight() + 8)), Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    /**
     * Taps past the ready frame mark the splash dismissed even when it is not interactive; only an
     * interactive splash moves on to the menu.
     */
    protected final void pointerPressed(int x, int y) {
        if (frameCount > readyFrame) {
        	MainMenuCanvas.splashDismissed = true;
            if (interactive ) {
                stopTimer();
                midlet.callMainCanvas();
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (frameCount > readyFrame && interactive) {
            stopTimer();
            midlet.callMainCanvas();
        }
    }

    /**
     * Lets RepaintTask request a repaint from the timer thread.
     */
    public final void requestRepaint() {
        repaint();
    }
}
