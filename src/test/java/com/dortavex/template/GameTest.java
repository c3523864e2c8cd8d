/*
 * Drives the photo-frame game on the emulated phone: from the menu to the layout grid, then a
 * layout and a frame to the edit screen, then photos from the stub camera into slots, and a save
 * through the camera icon that writes a bitmap into the emulator's file system. Screen checks
 * compare single pixels with the top-left pixel of the packaged art. The camera's picture is a
 * flat-coloured PNG rewritten before each capture, so the colour of a slot shows which photo
 * landed in it.
 */
package com.dortavex.template;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import unnamed.BeaverGame;

public class GameTest {

    static final File PICTURE = new File("target/camera.png");
    /**
     * save() looks in this folder for the new bitmap.
     */
    static final File PHOTOS = new File(System.getProperty("user.home"), ".microemulator/filesystem/c");
    /** Centres of two slots of the second layout, one above the other, and the camera icon. */
    static final int SLOT_X = 75, SLOT1_Y = 95, SLOT2_Y = 230, CAMERA_X = 120, CAMERA_Y = 300;

    @Before
    public void startApp() throws Exception {
        // Set before each start so the stub Manager finds a picture file; one test clears it to
        // make the camera fail.
        System.setProperty("camera.image", PICTURE.getAbsolutePath());
        start("HitTheBeavers.jad");
    }

    static int art(String path) throws Exception {
        // Only pixel (0,0) of the art is read, with alpha masked off to match pixel().
        return ImageIO.read(GameTest.class.getResource(path)).getRGB(0, 0) & 0xffffff;
    }

    static void camera(int rgb) throws Exception {
        // A 40x30 picture in one colour; the stub reads the file anew at each capture, so
        // rewriting it changes the next photo.
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = picture.getGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, 40, 30);
        ImageIO.write(picture, "png", PICTURE);
    }

    /** From the splash: the menu, Play, its help screen, and a tap to the layouts. */
    static void toLayouts() throws Exception {
        toMenu();
        key(SELECT);
        waitFor(BeaverGame.class);
        // Grey at (5,5) marks the help screen, which the tap then leaves.
        waitForPixel(5, 5, 0x808080);
        tap(100, 100);
    }

    /** From the layouts: the second layout and the first frame give the edit screen. */
    static void toEditScreen() throws Exception {
        // Each wait makes sure the next screen has painted before the tap reaches it.
        waitForPixel(94, 74, art("/res/game/layout/2.png"));
        tap(94, 74);
        waitForPixel(30, 70, art("/res/game/frame/1.png"));
        tap(30, 70);
        waitForPixel(SLOT_X, SLOT2_Y, art("/res/game/slot/1.png"));
    }

    static void takePhoto(int slotY) throws Exception {
        tap(SLOT_X, slotY);
        waitFor(Form.class);
        command("Camera");
        waitFor(VideoCanvas.class);
        command("Capture");
        waitFor(BeaverGame.class);
    }

    static BufferedImage save() throws Exception {
        // File.list gives null while the folder does not exist yet, hence the null check below.
        String[] before = PHOTOS.list();
        tap(CAMERA_X, CAMERA_Y);
        waitFor(MainMenuCanvas.class);
        String[] names = PHOTOS.list();
        Arrays.sort(names);
        // Each save must add exactly one file.
        assertEquals(before == null ? 1 : before.length + 1, names.length);
        return ImageIO.read(new File(PHOTOS, names[names.length - 1]));
    }

    @Test
    public void playSavesTheFrameWithItsSlotsAsABitmap() throws Exception {
        toLayouts();
        toEditScreen();
        assertEquals(art("/res/game/camera.png"), pixel(screen(), CAMERA_X, CAMERA_Y));
        BufferedImage saved = save();
        // The saved image must be 240 pixels wide, the width the phone is started with.
        assertEquals(240, saved.getWidth());
        // With no photo taken, the slot keeps its placeholder, and where the camera icon was drawn
        // the saved image shows the frame instead.
        assertEquals(art("/res/game/slot/1.png"), pixel(saved, SLOT_X, SLOT1_Y));
        assertEquals(art("/res/game/frame/1.png"), pixel(saved, CAMERA_X, CAMERA_Y));
    }

    @Test
    public void aCollageOfTwoPhotosIsSavedWithEachInItsSlot() throws Exception {
        toLayouts();
        toEditScreen();
        camera(0xff0000);
        takePhoto(SLOT1_Y);
        waitForPixel(SLOT_X, SLOT1_Y, 0xff0000);
        camera(0x0000ff);
        takePhoto(SLOT2_Y);
        waitForPixel(SLOT_X, SLOT2_Y, 0x0000ff);
        BufferedImage saved = save();
        assertEquals(0xff0000, pixel(saved, SLOT_X, SLOT1_Y));
        assertEquals(0x0000ff, pixel(saved, SLOT_X, SLOT2_Y));
        // Outside the slots the frame still shows.
        assertEquals(art("/res/game/frame/1.png"), pixel(saved, 5, 5));
    }

    @Test
    public void theCameraOpensAgainAfterASaveAndAfterBackFromPlay() throws Exception {
        toLayouts();
        toEditScreen();
        save();
        // After the save the menu shows; SELECT and then a tap on the first slot must reach the
        // camera form again.
        key(SELECT);
        tap(SLOT_X, SLOT1_Y);
        waitFor(Form.class);
        // A fresh start, Back from the layouts to the menu, and Play again must also lead to a
        // camera form that opens.
        start("HitTheBeavers.jad");
        toLayouts();
        key(BACK);
        waitFor(MainMenuCanvas.class);
        key(SELECT);
        toEditScreen();
        tap(SLOT_X, SLOT1_Y);
        waitFor(Form.class);
    }

    @Test
    public void withoutAPictureTheCameraWarnsAndOkReturnsToTheMenu() throws Exception {
        // With no picture file the stub Manager throws MediaException, and the app must then show
        // an alert titled Low Battery.
        System.clearProperty("camera.image");
        toLayouts();
        toEditScreen();
        tap(SLOT_X, SLOT1_Y);
        waitFor(Form.class);
        command("Camera");
        waitFor(Alert.class);
        assertEquals("Low Battery.", ((Alert) current()).getTitle());
        command("OK");
        waitFor(MainMenuCanvas.class);
    }

    @Test
    public void backOnTheViewfinderReturnsToTheMenu() throws Exception {
        camera(0xff0000);
        toLayouts();
        toEditScreen();
        tap(SLOT_X, SLOT1_Y);
        waitFor(Form.class);
        command("Camera");
        waitFor(VideoCanvas.class);
        // Taken before Back so that its state can be checked once the viewfinder has closed.
        Player player = HitTheBeavers.getPlayer(HitTheBeavers.midlet);
        command("Back");
        waitFor(MainMenuCanvas.class);
        assertEquals(Player.CLOSED, player.getState());
    }
}
