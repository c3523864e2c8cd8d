/*
 * A photo slot on the frame; its size is the size of its type's placeholder image.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

final class HitItem {

    public int x;
    public int y;
    public int type;
    public Image image;
    public int width;
    public int height;

    public HitItem(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
        try {
            image = Image.createImage("/res/game/slot/" + type + ".png");
            width = image.getWidth();
            height = image.getHeight();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
