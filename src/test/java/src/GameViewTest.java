/*
 * Tests GameView's private static scaling through reflection, and the width of the sprites it
 * builds for a narrower screen.
 */
package src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

public class GameViewTest extends GameTest {

    @Test
    public void scalingPicksTheNearestSourcePixelUpToTheLastColumnAndRowAndKeepsAlpha() throws Exception {
        Method scale = GameView.class.getDeclaredMethod("scaleImage", Image.class, int.class, int.class);
        scale.setAccessible(true);
        int a = 0xFFFF0000, b = 0xFF00FF00, c = 0xFF0000FF, clear = 0x00000000;
        Image source = Image.createRGBImage(new int[] {a, b, c, clear}, 2, 2, true);

        // Scales 2x2 to 5x3: the expected pixel at (x, y) is source pixel (x*2/5, y*2/3) rounded
        // down, so columns 0 to 2 read column 0, columns 3 and 4 read column 1, and row 2 reads
        // row 1; the transparent pixel stays transparent.
        Image scaled = (Image) scale.invoke(null, source, 5, 3);
        int[] pixels = new int[15];
        scaled.getRGB(pixels, 0, 5, 0, 0, 5, 3);
        assertArrayEquals(new int[] {
            a, a, a, b, b,
            a, a, a, b, b,
            c, c, c, clear, clear}, pixels);
    }

    @Test
    public void aScreenWhoseWidthIsNoMultipleOfEightGetsWholeCountdownAndResumeFrames() {
        DeviceDisplayImpl display = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
        // Shrinks the emulated display to 220 wide before the view is built; 220/8 is 27.5, so
        // whole frames are 27 pixels wide.
        display.setDisplayRectangle(new Rectangle(0, 0, 220, 320));
        display.setDisplayPaintable(new Rectangle(0, 0, 220, 320));
        new GameView(midlet);
        assertEquals(27, GameView.readySprite.getWidth());
        assertEquals(27, GameView.resumeSprite.getWidth());
    }
}
