/*
 * Stand-in for the ad SDK (package unnamed), not the SDK itself: the banner callbacks that the
 * SDK makes on the MIDlet.
 */
package unnamed;

public interface d {

    void vservAdReceived(Object adObject);

    void vservAdFailed(Object adObject);
}
