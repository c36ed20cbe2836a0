/*
 * Checks that a tap on the fourth menu row, at y 260, runs the end ad, whose handoff quits, so
 * this MIDlet stops being the current one.
 */
package src;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends GameTest {

    @Test
    public void exitShowsTheEndAdAndDestroysTheMidlet() throws Exception {
        midlet.menuScreen.keyPressed(-5);
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        midlet.menuScreen.pointerPressed(120, 260);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
