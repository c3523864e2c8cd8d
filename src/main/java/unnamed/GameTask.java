/*
 * Each timer run steps the game and then asks for a repaint, in that order.
 */
package unnamed;

import java.util.TimerTask;

final class GameTask extends TimerTask {

    private BeaverGame game;

    public GameTask(BeaverGame game) {
        this.game = game;
    }

    public final void run() {
        game.update();
        game.requestRepaint();
    }
}
