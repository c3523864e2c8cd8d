/*
 * Runs a full-screen MIDP canvas that leads the user from a help screen through a 3x3 layout grid
 * and a 3x3 frame grid to an edit screen, where photo slots are filled from the camera and the
 * composed screen is saved as an image. A static state code decides what paint draws and how
 * pointerPressed and keyPressed react. Taps move state 0 to PLAY_STATE, then SELECT_STATE, then
 * EDIT_STATE, then CAMERA_STATE, and addPhoto returns to EDIT_STATE with the new picture. A
 * java.util.Timer runs GameTask every 40 ms, and update rebuilds the slots for the chosen layout
 * and advances the PLAY_STATE and FRAME_STATE counters. An AdManager draws top and bottom bars
 * whose heights offset every grid, and handleCallback takes its skip action out of AD_STATE.
 */
package unnamed;

import com.dortavex.template.ScreenLayout;
import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.MainMenuCanvas;
import com.dortavex.template.RecordStoreHelper;
import com.dortavex.template.HighScoreStore;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import smapps.ActionListener;
import smapps.AdManager;

/**
 * Acts as its own CommandListener for the device back command and the score form, and hands itself
 * to AdManager.createAds so the ad manager can call back into handleCallback; playerUpdate and
 * keyReleased do nothing.
 */
public final class BeaverGame extends Canvas implements
        CommandListener, PlayerListener, ActionListener {

    private int shownScore = 0;
    private int highScore;
    private int spareValue = 0;
    /**
     * State codes compared against the static state field; 0, the help screen, has no named field,
     * and the values must stay distinct because paint, update and both input handlers branch on
     * them.
     */
    private int PLAY_STATE = 7;
    private int FRAME_STATE = 2;
    private int AD_STATE = 3;
    private int GAME_OVER_STATE = 4;
    private int CAMERA_STATE = 8;
    private int GALLERY_STATE = 9;
    private int SELECT_STATE = 10;
    private int EDIT_STATE = 11;
    private AdManager ads;
    /**
     * Holds the most recently constructed canvas so other classes can reach it statically.
     */
    public static BeaverGame instance;
    private Image backImage;
    private Font font;
    /**
     * Static, so it outlives any one canvas; it is zeroed only when the score form is closed with
     * Back or a valid Save.
     */
    private static int score = 0;
    private static int level;
    /**
     * Starts at 7, goes back to 7 in resetGame and rises by one each time paint sees frameCounter
     * pass 1000.
     */
    private static int difficulty = 7;
    private boolean resumeFlag;
    private static int topOffset;
    /**
     * Static state code; 0 shows the help text and the named state fields cover the rest.
     */
    private static int state;
    private int direction;
    private Image background;
    private Timer timer;
    private GameTask gameTask;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * update does nothing until this is set; paint sets it in state 0 and PLAY_STATE, and
     * resetScore sets it as well.
     */
    public static boolean isActive;
    private Image leftArrow;
    private Image rightArrow;
    private Image upArrow;
    private Image pauseImage;
    private ScreenLayout gridLayout;
    private int canvasHeight;
    private int canvasWidth;
    private boolean recordPending;
    private int recordFrames;
    private boolean returnToMenu;
    private Image gameOverImage;
    private boolean pausedToggle;
    private boolean pausedFlag;
    private int titleY = 0;
    /**
     * Help text split by ImageScaler.wrapText to fit the canvas width, drawn one entry per line in
     * state 0.
     */
    private String[] helpLines;
    private String helpText = "you can set multiple photos with multiple frame and save it in to yuor phone devices...";
    private int maxEffects = 10;
    /**
     * Fixed pool of maxEffects slots, where a null entry is free.
     */
    private Splash[] effects = new Splash[maxEffects];
    private String savedScore;
    private ScoreText scorePainter;
    private Command backCommand;
    private int bottomOffset;
    private Image cameraIcon;
    private Tile[] tiles;
    private Cell[] buttons;
    private Piece selectedPiece;
    private Image frameImage;
    private Image selectBackground;
    private HitItem[] hitItems;
    /**
     * Cleared while the screen is captured, so the camera icon and the back image stay out of the
     * saved picture.
     */
    private boolean showCameraIcon = true;
    private int photoCount = 0;
    /**
     * Photos placed in slots during EDIT_STATE; resetGame empties it, as does every save attempt
     * that does not throw.
     */
    private Vector photos;
    /**
     * Number of leading hitItems slots in use; update sets it from selectedLayout, and its largest
     * value, 4, matches the length of hitItems.
     */
    private int hitCount;
    private Form scoreForm;
    private TextField nameField;
    private Command saveCommand;
    private Command cancelCommand;
    private int gapX = 10;
    private int gapY = 10;
    /**
     * Maps the tapped tile's row and column to a layout index; each entry equals row*3+column,
     * which is also that tile's index in tiles.
     */
    private int layoutMap[][] = {
        {0, 1, 2},
        {3, 4, 5},
        {6, 7, 8}
    };
    /**
     * -1 means no layout is chosen; update then leaves hitCount at its previous value.
     */
    private int selectedLayout = -1;
    private int selectedFrame;
    /**
     * Same row*3+column mapping as layoutMap, used for the frame grid in SELECT_STATE.
     */
    private int frameMap[][] = {
        {0, 1, 2},
        {3, 4, 5},
        {6, 7, 8}
    };
    private int frameCounter;
    private int bonus;
    /**
     * Centre and size of the slot last tapped in EDIT_STATE; addPhoto scales and places the next
     * camera image with them.
     */
    private int touchCenterX;
    private int touchCenterY;
    private int imageWidth;
    private int imageHeight;
    private HighScoreStore scoreStore;

    /**
     * Builds the canvas, loads images and ads, sizes the layout and help text, and fills the tile
     * and button grids.
     */
    public BeaverGame() {

        this.setFullScreenMode(true);
        instance = this;
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        level = 1;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // An empty stored "Hscore" means no high score yet; any other text must parse as an int,
        // or the constructor throws NumberFormatException.
        savedScore = RecordStoreHelper.getValue("Hscore");
        if (savedScore.length() == 0) {
            highScore = 0;
        } else {
            highScore = Integer.parseInt(savedScore);
        }
        photos = new Vector();
        state = 0;
        screenWidth = getWidth();
        screenHeight = getHeight();
        timer = new Timer();
        gameTask = new GameTask(this);
        // The timer thread fires GameTask at once and then every 40 ms, alongside the rest of this
        // constructor.
        timer.schedule(gameTask, 0, 40);
        scorePainter = new ScoreText();

        gridLayout = new ScreenLayout();

        tiles = new Tile[9];
        buttons = new Cell[9];
        hitItems = new HitItem[4];

        try {
            selectBackground = Image.createImage("/res/game/selectBG.png");
            frameImage = Image.createImage("/res/game/selectFrame.png");
            cameraIcon = Image.createImage("/res/game/camera.png");

            leftArrow = Image.createImage("/res/game/LEFT.png");
            leftArrow = ImageScaler.scaleImage(
                    leftArrow,
                    ImageScaler.scaleSize(getWidth(), 20),
                    ImageScaler.scaleSize(getHeight(), 12));

            upArrow = Image.createImage("/res/game/UP.png");
            upArrow = ImageScaler.scaleImage(upArrow,
                    ImageScaler.scaleSize(getWidth(), 20),
                    ImageScaler.scaleSize(getHeight(), 12));

            rightArrow = Image.createImage("/res/game/RIGHT.png");
            rightArrow = ImageScaler.scaleImage(rightArrow,
                    ImageScaler.scaleSize(getWidth(), 20),
                    ImageScaler.scaleSize(getHeight(), 12));

            pauseImage = Image.createImage("/res/game/pauseImg.png");
            pauseImage = ImageScaler.scaleImage(pauseImage, screenWidth,
                    pauseImage.getHeight());
            background = Image.createImage("/res/game/background/1.png");
            background = ImageScaler.scaleImage(background, screenWidth,
                    getHeight());

            // On this device a BACK command takes the place of the touch back image, which paint
            // and pointerPressed skip there.
            if (HitTheBeavers.isNokiaAsha501()) {
                backCommand = new Command("BACK", Command.BACK, 1);
                addCommand(backCommand);
                setCommandListener(this);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // The bar heights read next only exist once the ad manager has been created.
        this.ads = AdManager.createAds(HitTheBeavers.midlet, canvasWidth,
                canvasHeight, this, this, HitTheBeavers.isRFWP);
        topOffset = ads.getTopHeight();
        this.bottomOffset = ads.getBottomHeight();
        // Example: a 320-pixel screen with 40-pixel top and bottom bars leaves 240, and the layout
        // is given 230.
        int availableHeight = getHeight() - (topOffset + bottomOffset);
        this.gridLayout.updateLayout(ImageScaler.scaleSize(getWidth(), 70),
                availableHeight - 10);
        this.helpLines = ImageScaler.wrapText(helpText, font, canvasWidth
                - ImageScaler.scaleSize(canvasWidth, 20));
        // More than one line centres the text block vertically; with a height of 320, 4 lines and
        // a 14-pixel font, titleY is 160 - 28 = 132.
        if (helpLines.length == 1) {
            titleY = canvasHeight / 2;
        } else {
            titleY = (canvasHeight / 2) - ((helpLines.length * font.getHeight())
                    / 2);
        }
        try {
            backImage = Image.createImage("/res/menu/back.png");
            gameOverImage = Image.createImage("/res/game/Game-over.png");
            gameOverImage = ImageScaler.scaleImage(gameOverImage, screenWidth,
                    gameOverImage.getHeight());
            backImage = ImageScaler.scaleImage(backImage,
                    ImageScaler.scaleSize(canvasWidth, 25),
                    ImageScaler.scaleSize(canvasHeight, 12));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both read ads.getTopHeight() and images loaded above, so they must come after the ad
        // setup.
        initTiles();
        initButtons();
    }

    /**
     * Draws the screen for the current state, but painting also has side effects: it claims
     * callbacks, enters FRAME_STATE readiness, requests the camera and may skip a missing full ad.
     */
    protected final void paint(Graphics g) {


        System.out.println("value of pos 00000000==" + state);
  
        ads.setPending(false);
        // While this is 2, handleCallback handles ad actions here instead of passing them to the
        // main canvas.
        HitTheBeavers.manageCallBack = 2;
         g.setFont(font);
        int leftOffset = 0;
        int rightOffset = 0;
        // Help screen: grey background with the wrapped text from titleY down and a start prompt
        // at the bottom.
        if (state == 0) {
             

            isActive = true;
           
             
             g.setColor(0xffffff); 
              g.setFont(font); 
              int y = titleY;
              g.setColor(0x808080); 
                  g.fillRect(0, 0, getWidth(), getHeight());
              g.setColor(0xffffff);
              for (int i = 0; i < helpLines.length; i++) {
                  if (helpLines[i] != null) {
                      g.drawString(helpLines[i], canvasWidth / 2,
                              y, Graphics.HCENTER | Graphics.TOP);
                      y += font.getHeight() + 2;
                  }
              }
              // Prompt to start
              g.drawString("Touch/Press Any Key", canvasWidth / 2,
                      canvasHeight - 5, Graphics.HCENTER | Graphics.BOTTOM);
          
         }

        if (state == PLAY_STATE) {
            isActive = true;
            g.setColor(0x000000);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(frameImage, 0, ads.getTopHeight(), Graphics.LEFT | Graphics.TOP);
            drawEffects(g);


            // update counts frameCounter in PLAY_STATE, but the level and difficulty step happens
            // only when paint runs, after frameCounter passes 1000.
            if (frameCounter > 1000) {
                frameCounter = 0;
                level++;
                difficulty++;
            }
            drawTiles(g);
            g.setColor(0xFFFFFF);
            g.setColor(0x000000);

            ads.drawAds(g, leftOffset, rightOffset);
            ads.setFullAd(false);
            // The touch back image sits in the bottom-right corner, the same area pointerPressed
            // tests.
            if(MainMenuCanvas.touchEnabled &&!(HitTheBeavers.isNokiaAsha501())){
                 
                 g.drawImage(backImage, canvasWidth, canvasHeight,Graphics.BOTTOM | Graphics.RIGHT);
             }

        } else if (state == GAME_OVER_STATE) {
            g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(gameOverImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.setColor(0xFFFFFF);

            shownScore = score;
            // Only the label changes when the score beats highScore; the number drawn is the same.
            if (shownScore > highScore) {
                scorePainter.drawText(g, "Current Score  " + score, 50, screenHeight / 2 + 30, Graphics.VCENTER | Graphics.HCENTER, 2);
            } else {
                scorePainter.drawText(g, "Cur Score " + score, 50, screenHeight / 2 + 30, Graphics.VCENTER | Graphics.HCENTER, 2);
            }
            ads.drawAds(g, leftOffset, rightOffset);
            ads.setFullAd(false);
            if(MainMenuCanvas.touchEnabled &&!(HitTheBeavers.isNokiaAsha501())){
                 
                 g.drawImage(backImage, canvasWidth, canvasHeight,  Graphics.BOTTOM | Graphics.RIGHT);
             }

        } else if (state == AD_STATE) {
            ads.setFullAd(true);
            ads.setDisplayTime(55030);
            boolean result = ads.drawFullAd(g);

            // no full-screen ad shown: act as if it was skipped
            if (!result) {
                handleCallback(AdManager.SKIP_ACTION);
            }
        } else if (state == FRAME_STATE) {
            // Tells handleCallback that a skip should enter FRAME_STATE.
            recordPending = true;
            g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        } else if (state == CAMERA_STATE) {
            // Requested on every paint in this state until addPhoto switches back to EDIT_STATE.
            HitTheBeavers.midlet.startcamera();
             if(MainMenuCanvas.touchEnabled &&!(HitTheBeavers.isNokiaAsha501())){
                 
                 g.drawImage(backImage, canvasWidth, canvasHeight,Graphics.BOTTOM | Graphics.RIGHT);
             }
        } else if (state == GALLERY_STATE) {
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(null, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            photoCount = photos.size(); 
            for (int i = 0; i < photoCount; i++) {
                Photo p = (Photo) photos.elementAt(i);
                g.drawImage(p.getImage(), p.getX(), p.getY(), Graphics.VCENTER | Graphics.HCENTER);
            }
             if(MainMenuCanvas.touchEnabled &&!(HitTheBeavers.isNokiaAsha501())){
                 
                 g.drawImage(backImage, canvasWidth, canvasHeight,  Graphics.BOTTOM | Graphics.RIGHT);
             }
        } else if (state == SELECT_STATE) {
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(selectBackground, 0, ads.getTopHeight(), Graphics.TOP | Graphics.LEFT);
            drawButtons(g);
            ads.drawAds(g, leftOffset, rightOffset);
            ads.setFullAd(false);
            if(MainMenuCanvas.touchEnabled &&!(HitTheBeavers.isNokiaAsha501())){
                 
                 g.drawImage(backImage, canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
             }
        } else if (state == EDIT_STATE) {

            // Scaling writes back into p.image, so each paint rescales the stored image to
            // screenWidth by screenHeight.
            if (selectedPiece != null) {
                Piece p = selectedPiece;
                p.image = ImageScaler.scaleImage(p.image, screenWidth, screenHeight);
                g.drawImage(p.image, p.x, p.y, Graphics.TOP | Graphics.LEFT);
            }

            drawHits(g);
            photoCount = photos.size();
            for (int i = 0; i < photoCount; i++) {
                Photo p = (Photo) photos.elementAt(i);
                g.drawImage(p.getImage(), p.getX(), p.getY(), Graphics.VCENTER | Graphics.HCENTER);
            }
            // The back image is nested in this check too, so both disappear whenever
            // showCameraIcon is false.
            if (showCameraIcon) {
                
                g.drawImage(cameraIcon, screenWidth / 2, screenHeight - cameraIcon.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                if(MainMenuCanvas.touchEnabled &&!(HitTheBeavers.isNokiaAsha501())){
                 
                 g.drawImage(backImage, canvasWidth, canvasHeight,Graphics.BOTTOM | Graphics.RIGHT);
             
                }
            }
        }

    }

    /**
     * Takes the camera result, scales it to the tapped slot, centres it on the slot and returns to
     * EDIT_STATE. On null the state is unchanged but this canvas is shown again, so in
     * CAMERA_STATE the next paint starts the camera once more.
     */
    public final void addPhoto(Image img) {

        if (img != null) {
            img = ImageScaler.scaleImage(img, imageWidth, imageHeight);
            Photo p = new Photo();
            p.setImage(img);
            p.setX(touchCenterX);
            p.setY(touchCenterY);
            photos.addElement(p);
            state = EDIT_STATE;
        }
        HitTheBeavers.display.setCurrent(this);
    }

    /**
     * Draws the first hitCount slots at their top-left corners.
     */
    private void drawHits(Graphics g) {
        for (int i = 0; i < hitCount; i++) {
            if (hitItems[i] != null) {
                HitItem hit = hitItems[i];
                g.drawImage(hit.image, hit.x, hit.y,
                        Graphics.LEFT | Graphics.TOP);

            }
        }
    }

    /**
     * Moves each live entry up 5 px per paint and frees its slot once y drops below a quarter of
     * the canvas height. With canvasHeight 320, an entry at y=100 goes 95, 90, 85, 80, 75 and is
     * freed at 75, the first value under 80.
     */
    private void drawEffects(Graphics g) {
        for (int i = 0; i < maxEffects; i++) {
            if (effects[i] != null) {
                Splash s = effects[i];
                g.setFont(null);
                g.setColor(0x000000);
                g.drawString(null, 0, s.y, 0);
                s.y -= 5;
                g.setFont(null);
                if (effects[i].y < canvasHeight / 4) {
                    effects[i] = null;
                }

            }
        }
    }

    public final void requestRepaint() {
        repaint();
    }

    /**
     * Draws the animation frame each tile currently selects through frameIndex.
     */
    private void drawTiles(Graphics g) {
        for (int i = 0; i < 9; i++) {
            if (tiles[i] != null) {
                Tile t = tiles[i];
                g.drawImage(t.frames[t.frameIndex], t.x, t.y,
                        Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * Lays nine tiles out in a 3x3 grid from the left edge, starting below the top ad bar and
     * frameImage. The inner search takes the first null slot, and since slots fill in order the
     * tile at row r and column c gets index r*3+c. handleGridTap repeats this geometry, so the two
     * must change together.
     */
    private void initTiles() {
        int x = 0;
        int y = ads.getTopHeight() + this.frameImage.getHeight();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                for (int i = 0; i < 9; i++) {
                    if (tiles[i] == null) {
                        tiles[i] = new Tile(x, y, i);
                        break;
                    }
                }
                // Example: if Tile.width were 60, the columns would start at x 0, 70 and 140.
                x += Tile.width + gapX;
            }
            x = 0;
            y += Tile.height + gapY;
        }
    }

    /**
     * Draws the current animation frame of each button cell.
     */
    private void drawButtons(Graphics g) {
        for (int i = 0; i < 9; i++) {
            if (buttons[i] != null) {
                Cell t = buttons[i];
                g.drawImage(t.frames[t.frameIndex], t.x, t.y,
                        Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * Same 3x3 grid as initTiles for the Cell buttons, but starting below selectBackground;
     * selectGridCell repeats this geometry.
     */
    private void initButtons() {
        int x = 0;
        int y = ads.getTopHeight() + selectBackground.getHeight();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                for (int i = 0; i < 9; i++) {
                    if (buttons[i] == null) {
                        buttons[i] = new Cell(x, y, i);
                        break;
                    }
                }
                x += Cell.width + gapX;
            }
            x = 0;
            y += Cell.height + gapY;
        }
    }

    /**
     * Finds the cell under the tap by walking the initButtons grid again. Bounds are strict, so a
     * tap on an edge or in a gap matches nothing and the state stays SELECT_STATE. A hit records
     * the frame and moves to EDIT_STATE, but a Piece is created only while selectedPiece is null,
     * so it keeps the first frame chosen until keyPressed(-7) clears it.
     */
    private void selectGridCell(int x, int y) {
        int bx = 0;
        int by = ads.getTopHeight() + selectBackground.getHeight();

        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (x > bx) {
                    if (x < bx + Cell.width) {
                        if (y > by) {
                            if (y < by + Cell.height) {

                                selectedFrame = frameMap[r][c];
                                if (selectedPiece == null) {
                                    selectedPiece = new Piece(0, 0, selectedFrame);
                                }
                                state = EDIT_STATE;
                            }
                        }
                    }
                }
                bx += Cell.width + gapX;
            }
            bx = 0;
            by += Cell.height + gapY;
        }
    }

    /**
     * Nulls the current slots first so update rebuilds them for the newly chosen layout; this
     * happens even when the tap misses every tile. A hit inside a tile, tested against the
     * initTiles geometry, stores layoutMap[r][c] and moves to SELECT_STATE.
     */
    private void handleGridTap(int x, int y) {
        for (int i = 0; i < hitCount; i++) {
            if (hitItems[i] != null) {
                hitItems[i] = null;

            }
        }
        int bx = 0;
        int by = ads.getTopHeight() + frameImage.getHeight();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (x > bx) {
                    if (x < bx + Tile.width) {
                        if (y > by) {
                            if (y < by + Tile.height) {
                                selectedLayout = layoutMap[r][c];
                                state = SELECT_STATE;
                            }
                        }
                    }
                }
                bx += Tile.width + gapX;
            }
            bx = 0;
            by += Tile.height + gapY;
        }
    }

    /**
     * Runs only while isActive. It maps selectedLayout to a slot count, where layouts 0 to 8 give
     * 1, 3, 4, 3, 2, 2, 3, 3, 3, and creates a HitItem at fixed pixel coordinates for each null
     * slot below that count. Filled slots are kept, so a new layout shows only after handleGridTap
     * or keyPressed(-7) has nulled them.
     */
    public final void update() {
        if (isActive) {
            int type = 0;
            int x = 0;
            int y = 0;

            if (selectedLayout == 0) {
                hitCount = 1;
            } else if (selectedLayout == 1) {
                hitCount = 3;
            } else if (selectedLayout == 2) {
                hitCount = 4;
            } else if (selectedLayout == 3) {
                hitCount = 3;
            } else if (selectedLayout == 4) {
                hitCount = 2;
            } else if (selectedLayout == 5) {
                hitCount = 2;
            } else if (selectedLayout == 6) {
                hitCount = 3;
            } else if (selectedLayout == 7) {
                hitCount = 3;
            } else if (selectedLayout == 8) {
                hitCount = 3;
            }

            // Example: layout 2 gives four type-1 slots at (10,50), (10,180), (130,50) and
            // (130,180). When no branch matches, as with selectedLayout -1 after resetGame, each
            // new slot gets x, y and type 0.
            for (int i = 0; i < hitCount; i++) {
                if (hitItems[i] == null) {
                    if (selectedLayout == 0) {
                        x = 10;
                        y = 50;
                        type = 4;
                    } else if (selectedLayout == 1) {
                        if (i == 0) {
                            x = 20;
                            y = 50;
                            type = 1;
                        } else if (i == 1) {
                            x = 20;
                            y = 185;
                            type = 1;
                        } else if (i == 2) {
                            x = 140;
                            y = 50;
                            type = 0;
                        }
                    } else if (selectedLayout == 2) {
                        if (i == 0) {
                            x = 10;
                            y = 50;
                            type = 1;
                        } else if (i == 1) {
                            x = 10;
                            y = 180;
                            type = 1;
                        } else if (i == 2) {
                            x = 130;
                            y = 50;
                            type = 1;
                        } else if (i == 3) {
                            x = 130;
                            y = 180;
                            type = 1;
                        }
                    } else if (selectedLayout == 3) {
                        if (i == 0) {
                            x = 10;
                            y = 50;
                            type = 0;
                        } else if (i == 1) {
                            x = 88;
                            y = 50;
                            type = 0;
                        } else if (i == 2) {
                            x = 166;
                            y = 50;
                            type = 0;
                        }
                    } else if (selectedLayout == 4) {
                        if (i == 0) {
                            x = 10;
                            y = 50;
                            type = 2;
                        } else if (i == 1) {
                            x = 130;
                            y = 50;
                            type = 2;
                        }
                    } else if (selectedLayout == 5) {
                        if (i == 0) {
                            x = 10;
                            y = 50;
                            type = 3;
                        } else if (i == 1) {
                            x = 10;
                            y = 180;
                            type = 3;
                        }
                    } else if (selectedLayout == 6) {
                        if (i == 0) {
                            x = 10;
                            y = 50;
                            type = 0;
                        } else if (i == 1) {
                            x = 93;
                            y = 50;
                            type = 1;
                        } else if (i == 2) {
                            x = 93;
                            y = 190;
                            type = 1;
                        }
                    } else if (selectedLayout == 7) {
                        if (i == 0) {
                            x = 10;
                            y = 50;
                            type = 3;
                        } else if (i == 1) {
                            x = 10;
                            y = 180;
                            type = 1;
                        } else if (i == 2) {
                            x = 130;
                            y = 180;
                            type = 1;
                        }
                    }
                    if (selectedLayout == 8) {
                        if (i == 0) {
                            x = 10;
                            y = 50;
                            type = 1;
                        } else if (i == 1) {
                            x = 130;
                            y = 50;
                            type = 1;
                        } else if (i == 2) {
                            x = 10;
                            y = 180;
                            type = 3;
                        }
                    }
                    hitItems[i] = new HitItem(x, y, type);
                }
            }
            if (state == PLAY_STATE) {
                frameCounter++;
            }
            // FRAME_STATE lasts 20 updates and then returns to PLAY_STATE with the counter reset.
            if (state == FRAME_STATE) {
                recordFrames++;
                if (recordFrames == 20) {
                    state = PLAY_STATE;
                    recordFrames = 0;
                }
            }
        }
    }

    protected final void pointerReleased(int x, int y) {
    }

    /**
     * Handles a tap by state, then lets the ad bars and the back image react. The checks run in
     * sequence, so a state change made early in the method is seen by the checks after it.
     */
    protected final void pointerPressed(int x, int y) {
        if (state == EDIT_STATE) {
            System.out.println("value of nofbackgrounddddd" + hitCount);
            // A tap strictly inside a slot saves its size and centre for addPhoto and moves to
            // CAMERA_STATE; for example, a 100x120 slot at (10,50) gives the centre (60,110).
            for (int i = 0; i < hitCount; i++) {
                if (hitItems[i] != null) {
                    if (x > hitItems[i].x) {
                        if (x < hitItems[i].x + hitItems[i].width) {
                            if (y > hitItems[i].y) {
                                if (y < hitItems[i].y + hitItems[i].height) {
                                    HitItem h = hitItems[i];
                                    state = CAMERA_STATE;
                                    imageWidth = h.width;
                                    imageHeight = h.height;


                                    System.out.println("value of imageno--------" + h.type);
                                    System.out.println("value of imageno xcorddddd" + h.x);
                                    System.out.println("value of xxxxxx" + x);




                                    touchCenterX = h.x + h.width / 2;
                                    touchCenterY = h.y + h.height / 2;

                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Otherwise a tap on the camera icon, which is centred on the bottom edge, saves the
            // composed screen.
            if (x < screenWidth / 2 + cameraIcon.getWidth() / 2) {
                if (x > screenWidth / 2 - cameraIcon.getWidth() / 2) {
                    if (y < screenHeight) {
                        if (y > screenHeight - cameraIcon.getHeight()) {

                            // capture screen
                            try {
                                // The flag is cleared before paint renders into the off-screen
                                // image, so the capture holds the frame, slots and photos without
                                // the icon or back image.
                                showCameraIcon = false;
                                repaint();
                                String photoName =
                                        "image_" + System.currentTimeMillis();
                                Image image =
                                        Image.createImage(getWidth(),
                                        getHeight());
                                paint(image.getGraphics());
                                boolean savePhoto = PhotoSaver.savePhoto(photoName,
                                        image);

                                // Either outcome shows a message, returns to the main canvas and
                                // drops the placed photos.
                                if (savePhoto) {
                                    ImageScaler.showMessage("save successful");
                                    HitTheBeavers.midlet.callMainCanvas();

                                    if (photos != null) {
                                        photos.removeAllElements();
                                    }

                                } else {
                                    ImageScaler.showMessage("save failure");
                                    HitTheBeavers.midlet.callMainCanvas();
                                    if (photos != null) {
                                        photos.removeAllElements();
                                    }
                                }
                                showCameraIcon = true;
                                return;
                            } catch (IOException ex) {
                                // On an IOException the photos are kept and this canvas stays
                                // current.
                                ex.printStackTrace();
                                showCameraIcon = true;
                                ImageScaler.showMessage("save failure");
                                return;
                            }
                        }
                    }
                }
            }
        }

        // In PLAY_STATE a tap both picks a tile and is tested against the left, right and up arrow
        // areas, which replay key codes -3, -4 and -1.
        if (state == PLAY_STATE && MainMenuCanvas.touchEnabled) {
            handleGridTap(x, y);
            if (x > 0 && x < leftArrow.getWidth()) {
                if (y > getHeight() / 2 - leftArrow.getHeight()) {
                    if (y < getHeight() / 2) {
                        keyPressed(-3);
                    }
                }
            } else if (x > getWidth() - rightArrow.getWidth()) {
                if (y > getHeight() / 2 - rightArrow.getHeight()) {
                    if (y < getHeight() / 2) {
                        keyPressed(-4);
                    }
                }
            } else if (x < screenWidth / 2 + upArrow.getWidth() / 2) {
                if (x > screenWidth / 2 - upArrow.getWidth() / 2) {
                    // The up area begins one and a half arrow heights above the bottom: a 24-pixel
                    // arrow on a 320-pixel screen means y above 284.
                    if (y > screenHeight - upArrow.getHeight() - upArrow.getHeight() / 2) {
                        keyPressed(-1);
                    }
                }
            }
        } else if (state == SELECT_STATE
                && MainMenuCanvas.touchEnabled) {
            selectGridCell(x, y);
        }

        // Checked after the PLAY_STATE branch, so the tap that leaves the help screen is not also
        // taken as a tile tap.
        if (state == 0) {
            state = PLAY_STATE;

        }
        // In these states a tap in the top bar selects the top ad, a tap in the bottom bar left of
        // the back image selects the bottom ad, and any other tap clears the selection.
        if (state == PLAY_STATE || state == GAME_OVER_STATE
                || state == FRAME_STATE) {
            if ((y > 0) && (y < ads.getTopHeight())) {
                if ((x > 0) && (x < canvasWidth)) {
                    ads.selectAd(true, false);
                }
            } else if ((y > (canvasHeight - ads.getBottomHeight()))
                    && (y < canvasHeight)) {
                if ((x > 0) && (x < (canvasWidth - this.backImage.getWidth()))) {
                    ads.selectAd(false, true);
                }
            } else {
                ads.selectAd(false, false);
            }

        }
         // Except on the Asha 501, a tap on the bottom-right back image, in any state, acts as key
         // -7 and returns before the repaint below.
         if (!(HitTheBeavers.isNokiaAsha501())) 
        {
        if(y > canvasHeight - this.backImage.getHeight() && 
                    y < canvasHeight && x > canvasWidth - 
                                    this.backImage.getWidth() && x < canvasWidth){
                keyPressed(-7);
               return;
                }
         }
        
        repaint();
        ads.handlePointer(x, y);

    }

    /**
     * Keys -1 to -4 first move the ad selection, then the state decides the rest. Key -5 leaves
     * the help screen, -7 ends the session through AD_STATE, and -6 flips the pause flags. On the
     * help screen other keys only reach the ad handling at the end.
     */
    protected final void keyPressed(int keyCode) {
        if (keyCode == -1) {
            ads.selectAd(true, false);
        } else if (keyCode == -2) {
            ads.selectAd(false, true);
        } else if (keyCode == -3) {
            ads.selectAd(false, false);
        } else if (keyCode == -4) {

            ads.selectAd(false, false);
        }
        // Returns before repaint and ads.handleKey, so no repaint is requested for this change.
        if (state == 0 && keyCode == -5) {
            state = PLAY_STATE;
            return;
        } else if (state == PLAY_STATE || state == GAME_OVER_STATE
                || state == FRAME_STATE || state == SELECT_STATE
                || state == EDIT_STATE) {
            // On the game-over screen the score form opens when no name is stored or the score
            // beats highScore; the -7 branch below still runs, so state becomes AD_STATE while the
            // form is on display.
            if (state == GAME_OVER_STATE && keyCode == -7) {
                String name = RecordStoreHelper.getValue("PN");
                if (name == null || highScore
                        < score) {
                    showScoreForm();
                }
            }
            if (keyCode == -1) {
                direction = 1;
                if (direction == 1) {
                    ads.selectAd(true, false);
                } else {
                    ads.selectAd(false, false);
                }
            } else if (keyCode == -2) {
                direction = 2;
                if (direction == 2) {
                    ads.selectAd(false, true);
                } else {
                    ads.selectAd(false, false);
                }
            } else if (keyCode == -7) {

                // Drops the piece and the slots, resets the game and shows the full ad;
                // returnToMenu makes the later skip callback go back to the main canvas.
                selectedPiece = null;
                returnToMenu = true;
                state = AD_STATE;
                for (int i = 0; i < hitCount; i++) {
                    hitItems[i] = null;

                }
                resetGame();
            } else if (keyCode == -6) {

                // Presses in PLAY_STATE alternate: the first sets pausedToggle, the second sets
                // pausedFlag and clears pausedToggle, and the third starts over; isActive is never
                // cleared here.
                if (state == PLAY_STATE) {
                    if (state != GAME_OVER_STATE) {
                        if (pausedToggle) {
                            pausedFlag = true;
                            isActive = true;
                        } else {
                            pausedToggle = true;
                            pausedFlag = false;
                        }
                    }
                }
                if (pausedFlag) {
                    isActive = true;
                    pausedToggle = false;
                }
            }
        }

        repaint();
        ads.handleKey(keyCode);

    }

    protected final void keyReleased(int keyCode) {
    }

    /**
     * Ad manager callback. While manageCallBack is 1 the action goes to the main canvas instead. A
     * skip checks returnToMenu first (back to the main canvas), then resumeFlag alone
     * (GAME_OVER_STATE), then recordPending from paint (FRAME_STATE); other actions only repaint.
     */
    public final void handleCallback(int action) {
        if (HitTheBeavers.manageCallBack == 1) {
            HitTheBeavers.midlet.mainCanvas.handleAction(action);
            return;
        }
        if (action == AdManager.SKIP_ACTION) {
            if (returnToMenu) {
                // Both branches reset the game and hand control to the main canvas with state back
                // at PLAY_STATE; with resumeFlag the level and highScore are reset too.
                if (resumeFlag) {
                    resetGame();
                    HitTheBeavers.midlet.callMainCanvas();
                    resetScore();
                    state = PLAY_STATE;
                    returnToMenu = false;
                    resumeFlag = false;
                } else {
                    resetGame();
                    HitTheBeavers.midlet.callMainCanvas();
                    state = PLAY_STATE;
                    returnToMenu = false;
                }
            } 
            else if (resumeFlag) {
                state = GAME_OVER_STATE;
                resumeFlag = false;
                resetScore();
            } 
            else if (recordPending) {
                state = FRAME_STATE;
                recordPending = false;
            }
        }
        repaint();
    }

    /**
     * Restarts at level 1 with the game reset, and reloads highScore from savedScore, which is
     * assigned only in the constructor, so the value read at start-up comes back.
     */
    private void resetScore() {
        level = 1;
        resetGame();
        isActive = true;

        if (savedScore.length() == 0) {
            highScore = 0;
        } else {
            highScore = Integer.parseInt(savedScore);
        }
    }

    /**
     * Clears photos and the layout and frame choices and restores the counters and difficulty;
     * hitItems, selectedPiece, level and score are left to the callers.
     */
    private void resetGame() {
        if (photos != null) {
            photos.removeAllElements();
        }
        selectedLayout = -1;
        selectedFrame = -1;
        bonus = 0;
        frameCounter = 0;
        difficulty = 7;
    }

    /**
     * Puts a name form in place of this canvas; commandAction handles its Save and Back commands,
     * and the field takes up to 100 characters of any kind.
     */
    private void showScoreForm() {
        // form asking the player's name for the score list
        scoreForm = new Form("Add Score");
        nameField = new TextField("Enter Name", "", 100, TextField.ANY);
        cancelCommand = new Command("Back", Command.BACK, 1);
        saveCommand = new Command("Save", Command.OK, 0);
        scoreForm.append(nameField);
        scoreForm.addCommand(saveCommand);
        scoreForm.addCommand(cancelCommand);
        scoreForm.setCommandListener(this);
        HitTheBeavers.display.setCurrent(scoreForm);

    }

    public final void playerUpdate(Player player, String event, Object eventData) {
    }

    /**
     * backCommand exists only on the Asha 501 and acts as key -7 while this canvas owns callbacks.
     * Back and a valid Save close the score form, reset the round and zero score before returning
     * to the main canvas.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            if (HitTheBeavers.manageCallBack == 2) {
                keyPressed(-7);
            }
        } else if (command == cancelCommand) {
            resetScore();
            state = PLAY_STATE;
            score = 0;
            HitTheBeavers.midlet.callMainCanvas();
        } else if (command == saveCommand) {
            // A name needs at least two characters; anything shorter is refused with a message and
            // the form stays open.
            if (nameField.getString().length() > 1) {
                String str = nameField.getString();
                scoreStore = new HighScoreStore(
                        HitTheBeavers.midlet.mainCanvas);
                // The name is passed twice and also stored under "PN", which keyPressed checks
                // before it offers the form again.
                scoreStore.addScore(score, str, str);
                RecordStoreHelper.setValue("PN", str);
                System.out.println("value of name "
                        + nameField.getString());
                resetScore();
                state = PLAY_STATE;
                HitTheBeavers.midlet.callMainCanvas();
                score = 0;
            } else {
                ImageScaler.showMessage("Enter your name.");
            }
        }

    }
}
