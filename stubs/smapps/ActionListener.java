/*
 * Stand-in for the smapps ad SDK, which is not to be had here: the canvas that carries the ads.
 * The stand-in never calls a canvas back, so it has no members.
 */
package smapps;

public interface ActionListener {
}
