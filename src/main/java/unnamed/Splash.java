/*
 * Holds only a y position, which other code reads and sets directly.
 */
package unnamed;

final class Splash {

    public int y;
}
