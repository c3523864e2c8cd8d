/*
 * Stand-in for the smapps ad SDK, which is not to be had here: what the SDK calls on the MIDlet
 * when its start and exit screens end.
 */
package smapps;

public interface AdListener {

    void startMainApp();

    void ExisMainApp();
}
