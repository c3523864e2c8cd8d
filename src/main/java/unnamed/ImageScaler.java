/*
 * Holds the settings that HitTheBeavers reads from the descriptor, the lines of the privacy page,
 * and the image, size, text and message helpers that the canvases share.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import com.dortavex.template.HitTheBeavers;

public final class ImageScaler {

    public static String version;
    public static String vendor;
    public static String midletName;
    public static String smId;
    public static String stats;
    public static String iof;
    public static int appId;
    public static String privacyLine1 = "To open the privacy policy, tap";
    public static String privacyLine2 = "the top or press up and select.";

    /**
     * A new image of the given size, nearest neighbour, alpha kept.
     */
    public static Image scaleImage(Image src, int width, int height) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int[] srcRgb = new int[srcWidth * srcHeight];
        src.getRGB(srcRgb, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] rgb = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (y * srcHeight / height) * srcWidth;
            for (int x = 0; x < width; x++) {
                rgb[y * width + x] = srcRgb[row + x * srcWidth / width];
            }
        }
        return Image.createRGBImage(rgb, width, height, true);
    }

    public static int scaleSize(int size, int percent) {
        return size * percent / 100;
    }

    /**
     * Breaks the text at spaces into lines no wider than width; a longer word stands alone.
     */
    public static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.stringWidth(joined) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static void showMessage(String text) {
        Alert alert = new Alert(null, text, null, null);
        HitTheBeavers.display.setCurrent(alert);
    }
}
