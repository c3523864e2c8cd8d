/*
 * The frame design that the user chose, drawn under the photo slots.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

final class Piece {

    public int x;
    public int y;
    public Image image;

    public Piece(int x, int y, int index) {
        this.x = x;
        this.y = y;
        try {
            image = Image.createImage(picture(index));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    static String picture(int index) {
        return "/res/game/frame/" + (index + 1) + ".png";
    }
}
