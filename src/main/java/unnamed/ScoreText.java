package unnamed;

import javax.microedition.lcdui.Graphics;

final class ScoreText {

    /**
     * Draws the text over a dark outline of the given width; VCENTER puts the middle of the text
     * at y.
     */
    public void drawText(Graphics g, String text, int x, int y, int anchor, int outline) {
        if ((anchor & Graphics.VCENTER) != 0) {
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
            y -= g.getFont().getHeight() / 2;
        }
        int color = g.getColor();
        g.setColor(0x000000);
        for (int dx = -outline; dx <= outline; dx++) {
            for (int dy = -outline; dy <= outline; dy++) {
                g.drawString(text, x + dx, y + dy, anchor);
            }
        }
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
