/*
 * Stand-in for the ad SDK (package unnamed), not the SDK itself: the calls by which a full-screen
 * ad hands control back to the MIDlet.
 */
package unnamed;

public interface e {

    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();

    void quit();
}
