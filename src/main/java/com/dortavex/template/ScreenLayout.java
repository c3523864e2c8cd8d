/*
 * Holds spacing, step and state fields; the constructor requests the small monospace font without
 * keeping it and sets state to 1.
 */
package com.dortavex.template;

import javax.microedition.lcdui.Font;

public final class ScreenLayout {

    private int spacing = 4;
    private int step = 1;
    private int state;

    public ScreenLayout() {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        state = 1;
    }

    public final void updateLayout(int width, int height) {
    }
}
