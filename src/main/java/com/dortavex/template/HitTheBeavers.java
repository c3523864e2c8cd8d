/*
 * MIDlet entry point that decides at startup whether ad mode is on, builds the menu and game
 * screens, and runs the camera flow that adds photos to the game. The mode flag isRFWP is read
 * through RecordStoreHelper. It becomes "Yes" when the IOF property is "No" or the ad server
 * answers "Yes", and is then persisted. Camera commands go through commandAction. It opens a
 * player in showCamera and starts a CameraCaptureThread, which uses the static accessors to read
 * and clear the player and video control.
 */
package com.dortavex.template;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;

import unnamed.BeaverGame;
import unnamed.ImageScaler;

public class HitTheBeavers extends MIDlet implements CommandListener,
        smapps.AdListener {

    public static Display display;
    public MainMenuCanvas mainCanvas;
    public static HitTheBeavers midlet;
    //<editor-fold defaultstate="collapsed" desc="Ads Keys">
    private String moreAppUrl = "http://publisher.example/moreApp/smfa.html";
    /**
     * Value compared case-insensitively against the stored flag and the server header.
     */
    public static String pasString = "Yes";
    private String checkAddKey = "CheckADD";
    /**
     * Persisted ad-mode flag, loaded in the constructor; empty until then.
     */
    public static String isRFWP = "";
    /**
     * True only when the server answered "Yes" during this launch.
     */
    private boolean adsEnabled = false;
    //</editor-fold>
    private smapps.AdManager adManager;
    BeaverGame gameCanvas;
    public static int manageCallBack = -1;


    /**
     * Shows msg in an alert that stays up until the user dismisses it.
     */
    public void showmsg(String msg) {
        Alert alert = new Alert("inside addd.");
        alert.setTimeout(Alert.FOREVER);
        alert.setString(msg);
        display.setCurrent(alert);


    }
    public Form form;
    private Command backCommand;
    private Command captureCommand;
    private Command cameraCommand;
    private Player player;
    private VideoControl videoControl;
    private CameraCaptureThread captureThread;
    private Image fileIcon;
    private Image dirIcon;

    /**
     * Builds the camera form, copies JAD properties into ImageScaler, then picks the startup path.
     */
    public HitTheBeavers() {
        try {
            dirIcon = Image.createImage("/icons/dir.png");
        } catch (IOException e) {
            dirIcon = null;
        }
        try {
            fileIcon = Image.createImage("/icons/file.png");
        } catch (IOException e) {
            fileIcon = null;
        }
        form = new Form("Take photo");

        Command exitCommand = new Command("Exit", Command.EXIT, 0);
        cameraCommand = new Command("Camera", Command.SCREEN, 1);
        backCommand = new Command("Back", Command.BACK, 2);
        form.append("click on camera");
        form.addCommand(cameraCommand);
        form.addCommand(backCommand);

        form.setCommandListener(this);
        display = Display.getDisplay(this);
        try {
            ImageScaler.version = "Version " + getAppProperty("MIDlet-Version");
            ImageScaler.vendor = getAppProperty("MIDlet-Vendor");
            ImageScaler.midletName = getAppProperty("MIDlet-Name");
            ImageScaler.smId = getAppProperty("SMID");
            ImageScaler.stats = getAppProperty("STATS");
            ImageScaler.iof = getAppProperty("IOF");
            getAppProperty("ZID");
            getAppProperty("IA-X-appID");
            getAppProperty("WWWD");
            // A missing or non-numeric SMID makes parseInt throw; the exception is swallowed and
            // appId keeps its previous value.
            ImageScaler.appId = Integer.parseInt(ImageScaler.smId);
        } catch (Exception e) {
        }
        midlet = this;
        String result = "";
        try {
            // An IOF of "No" forces ad mode on and persists it, so the stored flag read next is
            // "Yes".
            if (ImageScaler.iof.equalsIgnoreCase("No")) {
                isRFWP = pasString;
                RecordStoreHelper.setValue(checkAddKey, pasString);
            }
            isRFWP = RecordStoreHelper.getValue(checkAddKey);
            System.out.println("------------------------=======" + pasString);

            // With a stored "Yes", the screens are built and ads start at once, without contacting
            // the server or showing the splash here.
            if (isRFWP.equalsIgnoreCase(pasString)) {

                System.out.println("------------------------=======inside true" + result);
                mainCanvas = new MainMenuCanvas(this);
                createGameCanvas();
                startAds();
                return;
            }

            // Otherwise a non-interactive splash stays up while the server is asked; network
            // errors leave result empty.
            SplashCanvas splash = new SplashCanvas(this, false);
            display.setCurrent(splash);
            try {
                result = AdService.getInstance().fetchAdsEnabled();
                System.out.println("------------------------=======inside false" + result);
            } catch (Exception ex) {
            }
            if (result == null) {
                result = "";
            }
            // A server "Yes" is persisted, so later launches take the fast path above.
            if (result.equalsIgnoreCase(pasString)) {
                adsEnabled = true;
                isRFWP = pasString;
                RecordStoreHelper.setValue(checkAddKey, pasString);
                mainCanvas = new MainMenuCanvas(this);
                createGameCanvas();
                startAds();

            } else {
                // Without ads the splash becomes interactive, so a key press or tap opens the main
                // menu.
                mainCanvas = new MainMenuCanvas(this);
                createGameCanvas();
                splash.interactive = true;
            }


        } catch (Exception e) {
        }
    }

    public void startApp() {
    }

    protected void destroyApp(boolean arg0) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    private void createGameCanvas() {
        gameCanvas = new BeaverGame();
    }


    /**
     * True when the platform property contains both "50" and "Asha"; a value such as "Asha 501"
     * matches, and a null property gives false.
     */
    public static boolean isNokiaAsha501() {
        String model = System.getProperty("microedition.platform");
        System.out.println("model:" + model);
        boolean isAsha = (model != null && model.indexOf("50") != -1 && model.indexOf("Asha") != -1);
        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }

    //<editor-fold defaultstate="collapsed" desc="midlet methods">

    public void iOpenUrl(String url) {
		System.out.println("iOpenUrl " + url);
		// Empty or non-http URLs fall back to moreAppUrl; platformRequest failures are ignored.
		if (url.length() == 0 || !url.startsWith("http")) {
			url = moreAppUrl;
		}
		try {
			System.out.println("iOpenUrl " + url);
			platformRequest(url);
		} catch (Exception ex) {
		}
	}

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void callGameCanvas() {
        display.setCurrent(gameCanvas);
    }

    /**
     * Without ad mode the app exits at once; with it, a new AdManager is told about the exit and
     * destroyApp is not called here.
     */
    public void midpStop() {

        if (!isRFWP.equalsIgnoreCase(pasString)) {

            destroyApp(true);
        } else {
            adManager = new smapps.AdManager(this, ImageScaler.appId, ImageScaler.stats, this);
            adManager.onAppExit();
        }

    }

    //</editor-fold>
    private void startAds() {
        adManager = new smapps.AdManager(this, ImageScaler.appId, ImageScaler.stats, this);
        adManager.onAppStart();
    }

    /**
     * When ad mode came from the stored flag or IOF rather than from the server in this launch, an
     * interactive splash is shown before the menu; otherwise the menu opens directly.
     */
    public void startMainApp() {
        System.out.println("startMainApp");
        if (isRFWP.equalsIgnoreCase(pasString)
                && !adsEnabled) {
            SplashCanvas splash = new SplashCanvas(this, true);
            display.setCurrent(splash);
        }
        else {
            callMainCanvas();
        }
    }

    public void ExisMainApp() {
        destroyApp(true);
    }

    public void advertisementsCallBack(int arg0) {
    }

    public void startcamera() {
        display = Display.getDisplay(this);
        display.setCurrent(form);
    }

    /**
     * Alert shown when the camera can't be opened or a snapshot fails; its OK command returns to
     * the main menu through commandAction.
     */
    public void showmsg() {
        Alert alert = new Alert("Low Battery.");
        Command ok = new Command("OK", Command.OK, 0);
        alert.addCommand(ok);
        alert.setCommandListener(this);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert);
    }

    /**
     * Dispatches on command labels, so labels must stay distinct across the form, the camera
     * canvas and the alert.
     */
    public void commandAction(Command cmd, Displayable displayable) {
        String clabel = cmd.getLabel();
        if (clabel.equals("OK")) {
            display.setCurrent(midlet.mainCanvas);
            callMainCanvas();
        } else if (clabel.equals("Exit")) {
            destroyApp(true);
        } else if (clabel.equals("Camera")) {
            if (!showCamera()) {
                showmsg();
            }
        } else if (clabel.equals("Back")) {
            // Closing the player releases the camera when leaving the viewfinder.
            if (player != null) {
                player.close();
                player = null;
            }
            display.setCurrent(midlet.mainCanvas);
            callMainCanvas();
        } else if (clabel.equals("Capture")) {
            // Capture is removed first, so a second press can't start another thread while a
            // snapshot is pending.
            displayable.removeCommand(cmd);
            captureThread = new CameraCaptureThread(this);
            captureThread.start();     // thread is started
        }
    }

    /**
     * Opens the viewfinder. It returns false, with the player closed, if neither capture locator
     * works, and the caller then shows the alert.
     */
    public boolean showCamera() {
        try {
            try {
                player = Manager.createPlayer("capture://image");
            } catch (Exception e) {
                // Tried when the image capture locator fails.
                player = Manager.createPlayer("capture://video");
            }
            // The player must be realized before its VideoControl can be obtained.
            player.realize();
            //Grab the video control.
            videoControl = (VideoControl) player.getControl("VideoControl");

            Canvas canvas = new VideoCanvas(this, videoControl);



            //declaration of commands for canvas
            backCommand = new Command("Back", Command.BACK, 2);
            captureCommand = new Command("Capture", Command.SCREEN, 3);
            // adding commands to the canvas
            canvas.addCommand(backCommand);
            canvas.addCommand(captureCommand);
            canvas.setCommandListener(this);

            display.setCurrent(canvas);
            player.start();

        } 
        catch (Exception ex) {
        System.out.println( "inside ioexcepton" );
        if (player != null) {
            player.close();
            player = null;
        }
        return false;
    }
        return true;
}
    /**
     * @return the videoControl
     */
    static VideoControl getVideoControl(HitTheBeavers aThis) {
        return aThis.videoControl;
    }

    /**
     * @return the player
     */
    static Player getPlayer(HitTheBeavers aThis) {
        return aThis.player;
    }

    /**
     * Releases the player reference.
     */
    static void clearPlayer(HitTheBeavers aThis) {
        // Called after the player is closed, so a later Back does not close it again.
        aThis.player = null;
    }

}
