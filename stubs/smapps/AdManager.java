/*
 * Stand-in for the smapps ad SDK, which is not to be had here. Made by createAds it is the ad
 * bars of one canvas and shows no ads, as SoftKeyMenu. Made by the constructor it runs the app's
 * start and exit: with no start or exit screen to show, it calls the listener straight away.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdManager {

    public static final int SKIP_ACTION = SoftKeyMenu.SKIP_ACTION;
    private AdListener listener;

    public AdManager(MIDlet midlet, int appId, String stats, AdListener listener) {
        this.listener = listener;
    }

    public static AdManager createAds(MIDlet midlet, int width, int height, Canvas canvas,
            ActionListener actionListener, String paid) {
        return new AdManager(midlet, 0, null, null);
    }

    public void onAppStart() {
        listener.startMainApp();
    }

    public void onAppExit() {
        listener.ExisMainApp();
    }

    public int getTopHeight() {
        return 0;
    }

    public int getBottomHeight() {
        return 0;
    }

    public void setPending(boolean pending) {
    }

    public void drawAds(Graphics g, int left, int right) {
    }

    public void setFullAd(boolean full) {
    }

    public void setDisplayTime(int millis) {
    }

    public boolean drawFullAd(Graphics g) {
        return false;
    }

    public void selectAd(boolean top, boolean bottom) {
    }

    public void handleKey(int keyCode) {
    }

    public void handlePointer(int x, int y) {
    }
}
