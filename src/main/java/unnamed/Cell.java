/*
 * A cell of the frame grid: its picture is one frame design.
 */
package unnamed;

final class Cell extends Tile {

    public Cell(int x, int y, int index) {
        super(x, y, Piece.picture(index));
    }
}
