package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class MenuTest extends GameTest {

    @Test
    public void startShowsTheSplashWithABanner() throws Exception {
        assertShown(midlet.menuScreen);
        midlet.menuScreen.paint(screen());
        assertEquals(colour("splash"), at(120, 160));
        assertNotNull(Midlet.adImage);
    }
}
