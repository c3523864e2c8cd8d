/*
 * Timer task that asks the splash canvas to repaint on each tick.
 */
package com.dortavex.template;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private SplashCanvas splash;

    public RepaintTask(SplashCanvas splash) {
        this.splash = splash;
    }

    public final void run() {
        splash.requestRepaint();
    }
}
