/*
 * Plays through the selection screen, which picks a bird and then a track. The panel colour at
 * (120, 60) tells the two phases apart, and the game screen's fields show what was picked.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SelectionTest extends GameTest {

    private static void assertPhase(String background) throws Exception {
        midlet.selectionScreen.paint(screen());
        assertEquals(colour(background), at(120, 60));
    }

    @Test
    public void birdAndTrackAreChosenAndBackGoesOneStepBack() throws Exception {
        // Fire leaves the splash, then picks the framed Play row.
        midlet.menuScreen.keyPressed(-5);
        midlet.menuScreen.keyPressed(-5);
        assertShown(midlet.selectionScreen);
        assertPhase("backFrame");

        // up and down move over the top band, the panel and the bottom band; fire on a band clicks it
        Image banner = Midlet.adImage;
        midlet.selectionScreen.keyPressed(-1);
        midlet.selectionScreen.keyPressed(-5);
        assertNotSame(banner, Midlet.adImage);
        banner = Midlet.adImage;
        // From the top band, up wraps to the bottom band; one more up returns to the panel.
        midlet.selectionScreen.keyPressed(-1);
        midlet.selectionScreen.keyPressed(-5);
        assertNotSame(banner, Midlet.adImage);
        midlet.selectionScreen.keyPressed(-1);
        assertPhase("backFrame");

        // four birds: left from the first wraps to the last, right from the last to the first
        midlet.selectionScreen.keyPressed(-3);
        // From bird 3, the two rights give 0 and then 1; fire picks bird 1 and opens the track
        // phase.
        midlet.selectionScreen.keyPressed(-4);
        midlet.selectionScreen.keyPressed(-4);
        midlet.selectionScreen.keyPressed(-5);
        assertPhase("backFrame_1");
        assertEquals(1, midlet.gameScreen.birdFrame);

        // Back from the track phase returns to the bird phase, and back again leaves for the menu.
        midlet.selectionScreen.keyPressed(-7);
        assertPhase("backFrame");
        midlet.selectionScreen.keyPressed(-7);
        assertShown(midlet.menuScreen);

        midlet.menuScreen.keyPressed(-5);
        assertShown(midlet.selectionScreen);
        // The bird cursor is on bird 0 again, so left gives bird 3; left on the tracks wraps from
        // the first to the second, which sets bgType 1.
        midlet.selectionScreen.keyPressed(-3);
        midlet.selectionScreen.keyPressed(-5);
        // two tracks
        midlet.selectionScreen.keyPressed(-3);
        midlet.selectionScreen.keyPressed(-5);
        assertShown(midlet.gameScreen);
        assertEquals(3, midlet.gameScreen.birdFrame);
        assertEquals(1, midlet.gameScreen.bgType);
    }
}
