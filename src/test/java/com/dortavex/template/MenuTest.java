/*
 * Tests the splash, the main menu's selector and its About, Help and Privacy pages on the emulated
 * phone. A page is recognised by the back image's colour at (220,300), and text by counting the
 * pixels between the bars that differ from the 0x404040 page background. Opening the privacy
 * policy is seen through MicroEmulator's messages: each platform request logs a line, which the
 * listener collects.
 */
package com.dortavex.template;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

public class MenuTest {

    /**
     * The colours probed are the back image on a page, the selector mark at x 231 beside the
     * chosen item, and the splash footer.
     */
    static final int BACK_IMAGE = 0x990000, SELECTOR = 0xff0000, FOOTER = 0xffcc00;
    static final List<String> messages = new Vector<String>();

    @BeforeClass
    public static void listen() {
        // Registered once for the class, and it keeps only platform-request messages, so the
        // privacy test can count them.
        Message.addListener((level, title, text, error) -> {
            if (text.startsWith("MIDlet requests")) {
                messages.add(text);
            }
        });
    }

    @Before
    public void startApp() throws Exception {
        start("HitTheBeavers.jad");
    }

    static boolean onPage() {
        return pixel(screen(), 220, 300) == BACK_IMAGE;
    }

    /** Pixels that differ from the pages' background between the bars, in columns from to to. */
    static int textPixels(BufferedImage page, int from, int to) {
        int count = 0;
        // Rows 40 to 279 leave out the top and bottom bars; every pixel that is not exactly
        // 0x404040 counts.
        for (int y = 40; y < 280; y++) {
            for (int x = from; x < to; x++) {
                count += pixel(page, x, y) == 0x404040 ? 0 : 1;
            }
        }
        return count;
    }

    @Test
    public void splashTakesAKeyOnlyOnceItsFooterShows() throws Exception {
        key(SELECT);
        assertTrue(current() instanceof SplashCanvas);
        // A key pressed before the footer shows leaves the splash in place; after 6.5 s the footer
        // must show and a key must reach the menu.
        Thread.sleep(6500);
        assertEquals(FOOTER, pixel(screen(), 120, 297));
        key(SELECT);
        waitFor(MainMenuCanvas.class);
    }

    @Test
    public void keysMoveTheSelectorAndSelectOrATapActs() throws Exception {
        toMenu();
        // The first item starts selected, and DOWN moves the mark to the second.
        assertEquals(SELECTOR, pixel(screen(), 231, MENU_Y[0]));
        key(DOWN);
        BufferedImage menu = screen();
        assertEquals(SELECTOR, pixel(menu, 231, MENU_Y[1]));
        assertNotEquals(SELECTOR, pixel(menu, 231, MENU_Y[0]));
        key(SELECT);
        assertTrue(onPage());
        key(BACK);
        assertFalse(onPage());
        // A tap on the third item opens its page at once, without moving the selector first.
        tap(120, MENU_Y[2]);
        assertTrue(onPage());
    }

    @Test
    public void aboutShowsTheVendorsTextAndBackReturns() throws Exception {
        assertTrue(AppStrings.aboutText.startsWith("The games have been developed by Dortavex "));
        toMenu();
        key(DOWN);
        key(SELECT);
        BufferedImage about = screen();
        assertEquals(BACK_IMAGE, pixel(about, 220, 300));
        assertTrue(textPixels(about, 0, 240) > 0);
        // No text pixel in the 5-pixel strips at either edge shows that the wrapped text stays
        // inside the screen.
        assertEquals("wrapped inside the screen", 0, textPixels(about, 0, 5) + textPixels(about, 235, 240));
        key(BACK);
        // Back returns to the menu with the second item still selected.
        assertEquals(SELECTOR, pixel(screen(), 231, MENU_Y[1]));
    }

    @Test
    public void helpShowsItsTextAndTheBackImageReturns() throws Exception {
        toMenu();
        key(DOWN);
        key(SELECT);
        BufferedImage about = screen();
        key(BACK);
        key(DOWN);
        key(SELECT);
        BufferedImage help = screen();
        assertEquals(BACK_IMAGE, pixel(help, 220, 300));
        assertTrue(textPixels(help, 0, 240) > 0);
        // Help must draw a different amount of text than About, which shows it is a different
        // page.
        assertNotEquals(textPixels(about, 0, 240), textPixels(help, 0, 240));
        // A tap on the back image leaves the page for the menu.
        tap(220, 300);
        assertFalse(onPage());
        assertTrue(current() instanceof MainMenuCanvas);
    }

    @Test
    public void privacyOpensThePolicyByTapOrUpAndSelect() throws Exception {
        toMenu();
        key(DOWN);
        key(DOWN);
        key(DOWN);
        key(SELECT);
        assertTrue(textPixels(screen(), 0, 240) > 0);
        // The policy link at the top is drawn in 0x0066cc.
        assertEquals(0x0066cc, pixel(screen(), 120, 10));
        // The tap and then UP with SELECT must each send one platform request, so the loop waits
        // up to 5 s for two identical messages.
        tap(120, 10);
        key(UP);
        key(SELECT);
        for (int i = 0; i < 100 && messages.size() < 2; i++) {
            Thread.sleep(50);
        }
        String request = "MIDlet requests that the device handle the following URL: " + AppStrings.privacyUrl;
        assertEquals(Arrays.asList(request, request), messages);
        key(BACK);
        assertFalse(onPage());
    }

    @Test
    public void exitDestroysTheApp() throws Exception {
        toMenu();
        exit();
        assertTrue(destroyed());
    }
}
