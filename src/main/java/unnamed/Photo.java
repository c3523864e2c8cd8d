/*
 * Holds an image and the x and y where it goes, read and set through plain getters and setters
 * that check nothing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class Photo {

    private Image image;
    private int x;
    private int y;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
