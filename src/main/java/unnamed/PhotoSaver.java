/*
 * Saves an image on the phone as an uncompressed 24-bit BMP through FileConnection, into the
 * photos folder that the phone names, else into its first file system root.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Image;

final class PhotoSaver {

    /**
     * Returns false when no folder can be found or when opening or writing the file raises a
     * SecurityException; any other IOException is thrown to the caller. The name, with .bmp added,
     * is appended to the folder as it stands.
     */
    public static boolean savePhoto(String name, Image image) throws IOException {
        String folder = System.getProperty("fileconn.dir.photos");
        if (folder == null) {
            Enumeration roots = FileSystemRegistry.listRoots();
            if (!roots.hasMoreElements()) {
                return false;
            }
            folder = "file:///" + roots.nextElement();
        }
        FileConnection fc = null;
        try {
            fc = (FileConnection) Connector.open(folder + name + ".bmp", Connector.READ_WRITE);
            // The file is created only when it is absent, since create() throws on a file that
            // already exists.
            if (!fc.exists()) {
                fc.create();
            }
            OutputStream os = fc.openOutputStream();
            writeBmp(os, image);
            os.close();
            return true;
        } catch (SecurityException ex) {
            return false;
        } finally {
            // The connection is closed on every path, including the false return from the catch.
            if (fc != null) {
                fc.close();
            }
        }
    }

    private static void writeBmp(OutputStream os, Image image) throws IOException {
        int width = image.getWidth();
        int height = image.getHeight();
        // Each row is padded up to a multiple of 4 bytes: width 5 gives 15 bytes, and (15 + 3) &
        // ~3 = 16.
        int rowSize = (width * 3 + 3) & ~3;
        byte[] header = new byte[54];
        header[0] = 'B';
        header[1] = 'M';
        putInt(header, 2, 54 + rowSize * height);
        // The pixels start right after the 54-byte header; then come a 40-byte info header, width,
        // a positive height (rows stored bottom-up), one plane, 24 bits per pixel and the pixel
        // bytes' size, while the fields left zero mean no compression.
        putInt(header, 10, 54);
        putInt(header, 14, 40);
        putInt(header, 18, width);
        putInt(header, 22, height);
        header[26] = 1;
        header[28] = 24;
        putInt(header, 34, rowSize * height);
        os.write(header);
        int[] rgb = new int[width];
        byte[] row = new byte[rowSize];
        // BMP rows run bottom-up, each pixel blue, green, red
        for (int y = height - 1; y >= 0; y--) {
            image.getRGB(rgb, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                // The low byte of the ARGB int is blue and alpha is dropped; the row's padding
                // bytes are never written, so they stay zero.
                row[x * 3] = (byte) rgb[x];
                row[x * 3 + 1] = (byte) (rgb[x] >> 8);
                row[x * 3 + 2] = (byte) (rgb[x] >> 16);
            }
            os.write(row);
        }
    }

    /**
     * Little-endian, low byte first, as every BMP field is stored.
     */
    private static void putInt(byte[] b, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            b[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
