/*
 * Draws and drives the game's front end on one full-screen canvas: an image menu, an about text
 * page, a help page, a privacy page, and a soft-key full screen shown between the menu and those
 * pages. screenState picks what paint draws and how keys and taps are read. Choosing a page stores
 * it in nextState and switches to state 4, and handleAction moves to nextState only once that full
 * screen ends or is skipped. Taps are turned into the same key codes, so keyPressed holds the
 * shared navigation logic, while SoftKeyMenu draws the top and bottom bars and gets each key and
 * tap after this canvas.
 */
package com.dortavex.template;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.ActionListener;
import smapps.SoftKeyMenu;
import unnamed.BeaverGame;
import unnamed.ImageScaler;

public final class MainMenuCanvas extends Canvas implements
        CommandListener, ActionListener {

    public static boolean isActive = false;
    public static boolean splashDismissed = false;
    public static boolean touchEnabled = false;
    private SoftKeyMenu menu;
    private HitTheBeavers app;
    private int menuTop;
    private int menuCenterX;
    /**
     * 0 main menu, 1 about text, 2 help text, 3 privacy page, 4 soft-key full screen; it starts at
     * 0.
     */
    private int screenState;
    private int screenWidth, screenHeight;
    private Font font;
    private Image menuImages[];
    private Image selectorImage;
    private Image splashImage;
    private Image backImage;
    private Image privacyImage;
    private int menuCount = 5;
    private int menuGap;
    /**
     * Highlighted menu item, 0 to menuCount - 1; values outside that range stand for soft-key bar
     * focus. The text pages reuse the same field as a 0 to 2 focus cursor.
     */
    private int selectedIndex = 0;
    private String aboutLines[];
    private String helpLines[];
    private int textTop;
    private Image backgroundImage;
    private Command backCommand;
    private int pendingKey = 0;
    /**
     * On the privacy page, true when key focus is on the link rather than a soft-key bar; select
     * opens the privacy URL only while it is true.
     */
    private boolean linkFocused = false;
    /**
     * Page to show after the state-4 full screen ends; -1 means none, so a skip then leaves the
     * canvas in state 4.
     */
    private int nextState = -1;

    public MainMenuCanvas(HitTheBeavers app) {
        setFullScreenMode(true);
        this.app = app;
        touchEnabled = hasPointerEvents();
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        menu = SoftKeyMenu.create(this.app, this.screenWidth, this.screenHeight, this, this, HitTheBeavers.isRFWP);
        // Percent of screen height given to each menu image, leaving room for the gaps: 100 / (5 *
        // 2) = 10, so each item is 10% of the height.
        int h = (100 / (menuCount * 2));
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        menu.getTopBarHeight();
        menu.getBottomBarHeight();

        try {
            splashImage = Image.createImage("/res/splash/Splash.png");
            splashImage = ImageScaler.scaleImage(splashImage, screenWidth, screenHeight);

            backgroundImage = Image.createImage("/res/game/background.png");
            backgroundImage = ImageScaler.scaleImage(backgroundImage, screenWidth,
                    screenHeight -20 );
            
            backgroundImage = ImageScaler.scaleImage(backgroundImage, screenWidth,
                    screenHeight );

            backImage = Image.createImage("/res/menu/back.png");
            backImage = ImageScaler.scaleImage(backImage, ImageScaler.scaleSize(screenWidth, 25), ImageScaler.scaleSize(
                    screenHeight, 12));

            privacyImage = Image.createImage("/res/menu/privacyPolicy.png");

            Image.createImage("/res/menu/privacyPolicy_sel.png");


            menuImages = new Image[menuCount];

            for (int i = 0; i < menuCount; i++) {
                // Images 1.png to 5.png are scaled to 80% of the width and h% of the height; a
                // 240x320 screen gives 192x32 items.
                menuImages[i] = Image.createImage("/res/menu/" + (i + 1) + ".png");
                menuImages[i] = ImageScaler.scaleImage(menuImages[i],
                        (screenWidth * 80) / 100,
                        (screenHeight * h) / 100);
            }



            selectorImage = Image.createImage("/res/menu/selection.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Both texts are wrapped 50 pixels narrower than the screen.
        aboutLines = ImageScaler.wrapText(AppStrings.aboutText, font, screenWidth - 50);
        helpLines = ImageScaler.wrapText(AppStrings.helpText, font, screenWidth - 50);

        // Vertically centers aboutLines.length lines at a pitch of font height plus 5; the help
        // page reuses this same top.
        textTop = (screenHeight - ((font.getHeight() + 5) * aboutLines.length)) / 2;

        menuGap = (screenHeight * 2) / 100;

        menuTop = (screenHeight - (menuImages[0].getHeight() * menuCount)
                - (menuGap * (menuCount - 1))) / 2;

        menuTop += menuImages[0].getHeight() / 2;

        menuCenterX = (screenWidth / 2);

        if (HitTheBeavers.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
        // Set after the images and layout are built, so it only limits drawing, hit testing and
        // the down-key wrap. With 4 the fifth image is not drawn, and the back command added above
        // still gives a way out of the menu.
        if (HitTheBeavers.isNokiaAsha501()) {
            menuCount = 4;
        } else {
            menuCount = 5;
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0x000000);



        // Marks this canvas as the callback target; handleAction forwards to the game only while
        // the value is 2.
        HitTheBeavers.manageCallBack = 1;

        // The splash is drawn first in every state, and each page paints over it.
        g.drawImage(splashImage, screenWidth / 2, screenHeight / 2,
                Graphics.VCENTER | Graphics.HCENTER);


        int y = menuTop;

        if (screenState == 0) {

            menu.drawBars(g, 0, 0);
            // Tells SoftKeyMenu the normal bars are showing; state 4 sets this to true before
            // drawFullScreen.
            menu.setFullScreenShown(false);

            for (int i = 0; i < menuCount; i++) {
                g.drawImage(menuImages[i], menuCenterX, y,
                        Graphics.VCENTER | Graphics.HCENTER);

                if (selectedIndex == i) {
                    // Puts the selector's left edge 5 pixels right of the item's right edge. With
                    // center 120, item width 192 and selector width 20, the center is 120 + 96 +
                    // 10 + 5 = 231.
                    g.drawImage(selectorImage,
                            (menuCenterX
                            + (menuImages[i].getWidth() / 2)
                            + (selectorImage.getWidth() / 2)
                            + 5),
                            y, Graphics.VCENTER | Graphics.HCENTER);
                }

                // Next item center: this item's height plus one gap further down, the same
                // stepping pointerPressed uses.
                y += menuGap + menuImages[i].getHeight();

            }
        } else if (screenState == 1) {

            g.drawImage(splashImage, screenWidth / 2, screenHeight / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

            menu.drawBars(g, 0, 0);
            menu.setFullScreenShown(false);


            if (!HitTheBeavers.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight,
                        Graphics.RIGHT | Graphics.BOTTOM);
            }

            g.setClip(0, 0, screenWidth, screenHeight);

            // Shifts the about text 10 right and 40 down; the translate after the loop puts the
            // origin back.
            g.translate(10, 40);
            int dy = textTop;
            for (byte li = 0; li < aboutLines.length; li++) {
                g.drawString(aboutLines[li], screenWidth / 2, dy,
                        Graphics.TOP | Graphics.HCENTER);
                dy += font.getHeight();
            }
            g.translate(-10, -40);

            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (screenState == 2) {
            g.drawImage(splashImage, screenWidth / 2, screenHeight / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

            menu.drawBars(g, 0, 0);
            menu.setFullScreenShown(false);
            if (!HitTheBeavers.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight,
                        Graphics.RIGHT | Graphics.BOTTOM);
            }

            // Help lines start at the textTop computed from the about text.
            int dy = textTop;
            for (byte li = 0; li < helpLines.length; li++) {
                g.drawString(helpLines[li], screenWidth / 2, dy,
                        Graphics.TOP | Graphics.HCENTER);
                dy += font.getHeight();
            }
            g.translate(-10, -40);

            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (screenState == 3) {

            if (privacyImage != null) {
                g.drawImage(splashImage, screenWidth / 2, screenHeight / 2,
                        Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

                menu.drawBars(g, 0, 0);
                menu.setFullScreenShown(false);

                if (!HitTheBeavers.isNokiaAsha501()) {
                    g.drawImage(backImage, screenWidth, screenHeight,
                            Graphics.RIGHT | Graphics.BOTTOM);
                }
                g.drawImage(privacyImage, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);

                // Starts the two lines above center by two font heights plus the privacy image
                // height. For height 320, font 12 and a 40-pixel image: 160 - 64 = 96, then 113.
                int textY = ((screenHeight / 2)
                        - ((font.getHeight() << 1) + privacyImage.getHeight()));
                g.drawString(ImageScaler.privacyLine1, screenWidth / 2, textY,
                        Graphics.TOP | Graphics.HCENTER);
                textY += font.getHeight() + 5;
                g.drawString(ImageScaler.privacyLine2, screenWidth / 2, textY,
                        Graphics.TOP | Graphics.HCENTER);

            } else {
                // Without the image the lines sit just above center; for height 320 and font 12
                // they land at 136 and 153.
                int textY = (screenHeight / 2) - (font.getHeight() << 1);
                g.drawString(ImageScaler.privacyLine1, screenWidth / 2, textY,
                        Graphics.TOP | Graphics.HCENTER);
                textY += font.getHeight() + 5;
                g.drawString(ImageScaler.privacyLine2, screenWidth / 2, textY,
                        Graphics.TOP | Graphics.HCENTER);

            }

        } else if (screenState == 4) {
            menu.setFullScreenShown(true);
            // A false result is taken as the end of the full screen, and the skip action then
            // switches to nextState.
            if (!menu.drawFullScreen(g)) {
                handleAction(SoftKeyMenu.SKIP_ACTION);
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (screenState == 0 || screenState == 1 || screenState == 2
                || screenState == 3) {
            // Taps on the bars only move soft-key focus. The bottom-bar test stops a back-image
            // width short of the right edge, leaving that corner to the back check below.
            if (y > 0 && y < menu.getTopBarHeight()) {
                if (x > 0 && x < screenWidth) {
                    menu.setFocus(true, false);
                }
            } else if (y > screenHeight - menu.getBottomBarHeight()
                    && y < screenHeight) {
                if (x > 0 && x < screenWidth - backImage.getWidth()) {
                    menu.setFocus(false, true);
                }
            } else {
                menu.setFocus(false, false);
            }
        }
        if (screenState == 3) {
            if (privacyImage != null) {
                // The link area is the privacy image's size, centered horizontally at the very top
                // of the screen.
                if (x > screenWidth / 2 - privacyImage.getWidth() / 2 && x < screenWidth / 2 + privacyImage.getWidth() / 2
                        && y > 0 && y < 0 + privacyImage.getHeight()) {
                    HitTheBeavers.midlet.iOpenUrl(AppStrings.privacyUrl);
                }
            }
        }
        if (screenState == 0) {
            int y_menu = menuTop;
            for (int i = 0; i < menuCount; i++) {
                // Each item's box reaches half its width and height around its center, with
                // centers stepped as paint does; the right edge uses item 0's width, since all
                // items share one scale target.
                if (x > menuCenterX - (menuImages[i].getWidth() / 2) && x < menuCenterX + (menuImages[0].getWidth() / 2)
                        && y > y_menu - (menuImages[i].getHeight() / 2) && y < y_menu + (menuImages[i].getHeight() / 2)) {

                    selectedIndex = i;
                    // Goes through the select-key path so a tap starts the same action as the key.
                    keyPressed(-5);
                }
                y_menu += menuGap + menuImages[i].getHeight();
            }
        }
        // Checked in every state, the menu included; the return keeps this tap from also reaching
        // menu.handlePointer.
        if (!HitTheBeavers.isNokiaAsha501()) {
            if (y > screenHeight - backImage.getHeight()
                    && y < screenHeight && x > screenWidth
                    - backImage.getWidth() && x < screenWidth) {

                keyPressed(-7);
                HitTheBeavers.midlet.callMainCanvas();
                return;
            }
        }
        menu.handlePointer(x, y);
    }

    // Raw key codes: -1 up, -2 down, -5 select, -7 right soft key (back).
    protected final void keyPressed(int keyCode) {

        // On text pages selectedIndex walks 0 to 2: up from 0 wraps to 2, down from 2 wraps to 1.
        // 1 focuses the top bar, 2 the bottom bar, 0 neither; for example 0 down gives 1, then 2,
        // then 1 again.
        if (screenState == 1 || screenState == 2) {
            if (keyCode == -1) {
                if (selectedIndex <= 0) {
                    selectedIndex = 2;
                } else {
                    selectedIndex--;
                }
                if (selectedIndex == 1) {
                    menu.setFocus(true, false);
                } else if (selectedIndex == 2) {
                    menu.setFocus(false, true);
                } else {
                    menu.setFocus(false, false);
                }
            } else if (keyCode == -2) {
                if (selectedIndex >= 2) {
                    selectedIndex = 1;
                } else {
                    selectedIndex++;
                }
                if (selectedIndex == 1) {
                    menu.setFocus(true, false);
                } else if (selectedIndex == 2) {
                    menu.setFocus(false, true);
                } else {
                    menu.setFocus(false, false);
                }
            } else if (keyCode == -5) {
                if (selectedIndex != 1) {
                }
            }
        }
        if (screenState == 3) {
            // Up and down toggle between the link and a bar: leaving the link with up focuses the
            // top bar, with down the bottom bar.
            if (keyCode == -1) {
                if (linkFocused) {
                    linkFocused = false;
                    menu.setFocus(true, false);
                } else {
                    linkFocused = true;
                    menu.setFocus(false, false);
                }
            } else if (keyCode == -2) {
                if (linkFocused) {
                    linkFocused = false;
                    menu.setFocus(false, true);
                } else {
                    linkFocused = true;
                    menu.setFocus(false, false);
                }
            } else if (keyCode == -5) {
                if (linkFocused) {
                    HitTheBeavers.midlet.iOpenUrl(AppStrings.privacyUrl);
                }
            }

        }
        if (screenState == 0) {
            // Up steps back one item; past item 0, -1 focuses the top bar, -2 focuses nothing, and
            // the next up wraps to 5, the bottom-bar slot.
            if (keyCode == -1) {
                if (selectedIndex < -1) {
                    selectedIndex = 5;
                } else {
                    selectedIndex--;
                }

                if (selectedIndex == -1) {
                    menu.setFocus(true, false);
                } else if (selectedIndex == 5) {
                    menu.setFocus(false, true);
                } else {
                    menu.setFocus(false, false);
                }

            } else if (keyCode == -2) {
                // Down runs past the items to 5 (bottom bar) and, with five items, to 6 (top bar),
                // then wraps to 0 once selectedIndex reaches menuCount + 1. With four items, 5
                // wraps straight to 0.
                if (selectedIndex >= menuCount + 1) {
                    selectedIndex = 0;
                } else {
                    selectedIndex++;
                }

                if (selectedIndex == 5) {
                    menu.setFocus(false, true);
                } else if (selectedIndex == 6) {
                    menu.setFocus(true, false);
                } else {
                    menu.setFocus(false, false);
                }

            } else if (keyCode == -5) {
                // 0 starts the game and 4 stops the MIDlet; items 1 to 3 record their page and
                // show the state-4 full screen first.
                if (selectedIndex == 0) {
                    app.callGameCanvas();
                } else if (selectedIndex == 1) {
                    nextState = 1;
                    screenState = 4;
                } else if (selectedIndex == 2) {
                    screenState = 4;
                    nextState = 2;
                } else if (selectedIndex == 3) {
                    nextState = 3;
                    screenState = 4;
                } else if (selectedIndex == 4) {
                    app.midpStop();
                }
            }
        } else {
            // The right soft key leaves any page other than the menu and hands control back
            // through app.callMainCanvas.
            if (keyCode == -7) {
                screenState = 0;
                app.callMainCanvas();
            }
        }
        repaint();
        // SoftKeyMenu gets every key after this canvas has acted on it.
        menu.handleKey(keyCode);
    }

    public final void onUpdate1() {
    }

    public final void handleAction(int actionType) {
        // While the game owns callbacks (value 2), actions go to BeaverGame.instance and nothing
        // here is repainted.
        if (HitTheBeavers.manageCallBack == 2) {
            BeaverGame.instance.handleCallback(actionType);
            return;
        }
        if (actionType == SoftKeyMenu.SKIP_ACTION) {
            System.out.println("inside main canvas skip action");


            // Only a skip with nextState 1 to 3 changes the page; any other action just repaints.
            if (nextState == 1) {
                screenState = 1;
            } else if (nextState == 2) {
                screenState = 2;
            } else if (nextState == 3) {
                screenState = 3;
            }

        }
        repaint();
        // Forces the pending paint to run now rather than later.
        serviceRepaints();
    }

    public final void commandAction(Command command, Displayable displayable) {
        // The back command exists only when isNokiaAsha501() holds. On a page it acts as the right
        // soft key; on the menu it stops the MIDlet.
        if (command == backCommand) {
            if (screenState != 0) {
                keyPressed(-7);
            } else {
                app.midpStop();
            }
        }
    }
}
