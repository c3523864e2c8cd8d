/*
 * Stand-in for the smapps ad SDK, which is not to be had here: the ad bars of one canvas. It
 * shows no ads: the bars have no height, nothing is drawn, focus, keys and taps are ignored, and
 * no full screen is shown.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class SoftKeyMenu {

    public static final int SKIP_ACTION = 1;

    public static SoftKeyMenu create(MIDlet midlet, int width, int height, Canvas canvas,
            ActionListener listener, String paid) {
        return new SoftKeyMenu();
    }

    public int getTopBarHeight() {
        return 0;
    }

    public int getBottomBarHeight() {
        return 0;
    }

    public void drawBars(Graphics g, int left, int right) {
    }

    public void setFullScreenShown(boolean shown) {
    }

    public boolean drawFullScreen(Graphics g) {
        return false;
    }

    public void setFocus(boolean top, boolean bottom) {
    }

    public void handleKey(int keyCode) {
    }

    public void handlePointer(int x, int y) {
    }
}
