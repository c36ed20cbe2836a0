/*
 * Walks one player's session through the menu screen: the splash, the framed row, help and about,
 * checked by painting the menu and reading pixel colours. Each test starts where the one before
 * left the menu, so renaming a test can change the row it starts on.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameTest {

    // Menu rows on 240x320: the bands end at 50 and start at 270, the rows are 60 high.

    private static void assertFramed(int row) throws Exception {
        midlet.menuScreen.paint(screen());
        for (int item = 1; item <= 4; item++) {
            // Row 1 is read at y 80 and row 4 at y 260; row 0 means a band holds the focus and no
            // row is framed.
            assertEquals("row " + item, colour(item == row ? "frame" : "bg"), at(120, 20 + 60 * item));
        }
    }

    @Test
    public void test1StartShowsTheSplashAndRequestsABanner() throws Exception {
        assertShown(midlet.menuScreen);
        midlet.menuScreen.paint(screen());
        assertEquals(colour("splash"), at(120, 160));
        assertNotNull(Midlet.adImage);
    }

    @Test
    public void test2FireOrATapLeavesTheSplash() throws Exception {
        // A fresh screen takes the tap, so the shared menu screen stays on its splash for the fire
        // key below.
        MenuScreen tapped = new MenuScreen(midlet);
        tapped.pointerPressed(120, 160);
        tapped.paint(screen());
        assertEquals(colour("frame"), at(120, 80));

        midlet.menuScreen.keyPressed(-5);
        assertFramed(1);
        // the banner fills both ad bands
        assertEquals(0xFFFFFF, at(120, 25));
        assertEquals(0xFFFFFF, at(120, 300));
    }

    @Test
    public void test3UpAndDownMoveTheFrameAndWrapThroughTheAdBands() throws Exception {
        midlet.menuScreen.keyPressed(-2);
        assertFramed(2);
        midlet.menuScreen.keyPressed(-1);
        midlet.menuScreen.keyPressed(-1);
        // From row 2, two ups pass row 1 and land on the top band.
        assertFramed(0);
        Image banner = Midlet.adImage;
        midlet.menuScreen.keyPressed(-5);
        assertNotSame("fire on the top band clicks the ad", banner, Midlet.adImage);
        // Up from the top band wraps to the bottom band and then reaches row 4; the three downs
        // then go to the bottom band, the top band and row 1.
        midlet.menuScreen.keyPressed(-1);
        midlet.menuScreen.keyPressed(-1);
        assertFramed(4);
        midlet.menuScreen.keyPressed(-2);
        midlet.menuScreen.keyPressed(-2);
        midlet.menuScreen.keyPressed(-2);
        assertFramed(1);
    }

    @Test
    public void test4HelpAndAboutGoBackToTheMenu() throws Exception {
        // Down from row 1 frames row 2, which opens help; the back key returns with the same row
        // framed.
        midlet.menuScreen.keyPressed(-2);
        midlet.menuScreen.keyPressed(-5);
        midlet.menuScreen.paint(screen());
        assertEquals(colour("help"), at(120, 160));
        assertEquals(colour("back"), at(230, 310));
        midlet.menuScreen.keyPressed(-7);
        assertFramed(2);

        // A tap on row 3 at y 200 opens about, and a tap on the back icon returns with row 3
        // framed.
        midlet.menuScreen.pointerPressed(120, 200);
        midlet.menuScreen.paint(screen());
        assertEquals(colour("About"), at(120, 160));
        midlet.menuScreen.pointerPressed(230, 310);
        assertFramed(3);
    }
}
