/*
 * Runs HitTheBeavers inside MicroEmulator's headless host, in this JVM, and works it as a user
 * would: keys, taps and soft keys go through the phone's display to the screen that is shown, and
 * screen() is what that screen paints. Each test class runs in a JVM of its own (see pom.xml),
 * since the host is one per JVM; start() again starts the app anew on the same phone.
 */
package com.dortavex.template;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

final class Phone {

    static final int UP = -1, DOWN = -2, SELECT = -5, BACK = -7;
    /** Centres of the five menu images on 240x320. */
    static final int[] MENU_Y = {84, 122, 160, 198, 236};

    /** The shipped descriptor with IOF set to the given value. */
    static String jad(String iof) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("HitTheBeavers.jad")), "UTF-8");
        File jad = new File("target/HitTheBeavers-" + iof + ".jad");
        Files.write(jad.toPath(), text.replace("IOF: Yes", "IOF: " + iof).getBytes("UTF-8"));
        return jad.getPath();
    }

    static void start(String jad) {
        if (MIDletBridge.getMicroEmulator() == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                "--propertiesjad", jad, "--impl", "org.microemu.cldc.file.FileSystem",
                "com.dortavex.template.HitTheBeavers"});
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void key(int code) throws InterruptedException {
        DisplayAccess display = display();
        display.keyPressed(code);
        settle(display);
    }

    static void tap(int x, int y) throws InterruptedException {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        settle(display);
    }

    /** Presses the soft key of the shown screen that carries this label. */
    static void command(String label) throws InterruptedException {
        DisplayAccess display = display();
        display.commandAction(new Command(label, Command.SCREEN, 1), display.getCurrent());
        settle(display);
    }

    /** Waits until the phone has handled the events so far and painted what they asked for. */
    static void settle(DisplayAccess display) throws InterruptedException {
        for (int i = 0; i < 2 && !destroyed(); i++) {
            CountDownLatch done = new CountDownLatch(1);
            display.getDisplay().callSerially(done::countDown);
            for (int wait = 0; wait < 100 && !destroyed(); wait++) {
                if (done.await(50, TimeUnit.MILLISECONDS)) {
                    display.serviceRepaints();
                    break;
                }
            }
        }
    }

    static BufferedImage screen() {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay())
                .paintDisplayable(image.getGraphics(), 0, 0, 240, 320);
        return image;
    }

    static int pixel(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) & 0xffffff;
    }

    static void waitFor(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 100 && !screen.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        assertTrue("shown: " + current(), screen.isInstance(current()));
    }

    static void waitForPixel(int x, int y, int rgb) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (pixel(screen(), x, y) == rgb) {
                return;
            }
            Thread.sleep(50);
        }
        fail("pixel " + x + "," + y + " is " + Integer.toHexString(pixel(screen(), x, y)));
    }

    /** Lets the splash paint until it takes keys, then presses one: the menu shows. */
    static void toMenu() throws InterruptedException {
        waitFor(SplashCanvas.class);
        for (int i = 0; i < 6; i++) {
            screen();
        }
        key(SELECT);
        waitFor(MainMenuCanvas.class);
    }

    /** From the menu: the fifth item, Exit. */
    static void exit() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            key(DOWN);
        }
        key(SELECT);
    }

    static boolean destroyed() {
        return MIDletBridge.getCurrentMIDlet() instanceof Launcher;
    }
}
