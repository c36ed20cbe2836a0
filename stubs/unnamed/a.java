/*
 * Stand-in for the ad SDK (package unnamed), not the SDK itself: the AppWiz object. The game only
 * constructs it, so it does nothing.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class a {

    public a(MIDlet midlet, Hashtable options) {
    }
}
