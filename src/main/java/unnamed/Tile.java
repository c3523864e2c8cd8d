/*
 * A cell of the layout grid: its picture is the thumbnail of one photo layout, scaled to the
 * grid's pitch.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

class Tile {

    public static int width = 56;
    public static int height = 68;
    public int x;
    public int y;
    public Image[] frames = new Image[1];
    public int frameIndex = 0;

    public Tile(int x, int y, int index) {
        this(x, y, "/res/game/layout/" + (index + 1) + ".png");
    }

    Tile(int x, int y, String picture) {
        this.x = x;
        this.y = y;
        try {
            frames[0] = ImageScaler.scaleImage(Image.createImage(picture), width, height);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
