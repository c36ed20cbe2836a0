package src;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts src.Midlet in MicroEmulator, headless and in this JVM, on the project's 240x320 device,
 * once for each test class (Surefire gives every class a JVM of its own). Tests press keys and taps
 * on the game's own canvases and read the display or the pixels that a screen paints; where a
 * class's tests go on from each other, as one player's session, they run in name order.
 */
public abstract class GameTest {

    static Midlet midlet;

    private static Image frame;

    @BeforeClass
    public static void startMidlet() {
        Headless.main(new String[] {"--device", "device/device.xml", "--appclassloader", "system", "src.Midlet"});
        midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        frame = Image.createImage(240, 320);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    // Waits for the display to show a screen, and for the host to finish the switch.

    static void assertShown(Displayable screen) throws InterruptedException {
        assertTrue("display shows " + current(), waitFor(() -> current() == screen));
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        done.await();
    }

    // Waits up to twenty seconds for the host or the game's timers to make a condition true.

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    // A blank 240x320 image for a screen to paint on.

    static Graphics screen() {
        Graphics g = frame.getGraphics();
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);
        return g;
    }

    // The colour painted at (x, y).

    static int at(int x, int y) {
        int[] pixel = new int[1];
        frame.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    // The colour of a placeholder image.

    static int colour(String name) throws Exception {
        int[] pixel = new int[1];
        Image.createImage("/images/" + name + ".png").getRGB(pixel, 0, 1, 0, 0, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    // From the menu with Play framed: moves the bird cursor with the keys given, then picks that
    // bird and the first track.

    static void play(int... birdKeys) throws InterruptedException {
        midlet.menuScreen.keyPressed(-5);
        assertShown(midlet.selectionScreen);
        for (int key : birdKeys) {
            midlet.selectionScreen.keyPressed(key);
        }
        midlet.selectionScreen.keyPressed(-5);
        midlet.selectionScreen.keyPressed(-5);
        assertShown(midlet.gameScreen);
    }
}
