package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameCanvasTest extends GameTest {

    private static GameCanvas game() {
        return midlet.gameScreen;
    }

    private static void tap(int x, int y) {
        game().pointerPressed(x, y);
        game().pointerReleased(x, y);
    }

    private static int paintedAt(int x, int y) {
        game().paint(screen());
        return at(x, y);
    }

    // Fire on the intro starts the ready countdown; waits for it to end.

    private static void start() throws Exception {
        assertEquals(colour("help"), paintedAt(120, 160));
        game().keyPressed(-5);
        assertEquals(colour("starting"), paintedAt(120, 160));
        assertTrue(waitFor(() -> GameCanvas.countdownDone));
    }

    // The top of the bird in the column it flies in, or -1.

    private static int birdTop(int sprite) {
        game().paint(screen());
        for (int y = 215; y < 300; y++) {
            if (at(120, y) == sprite) {
                return y;
            }
        }
        return -1;
    }

    // Keeps key 2 pressed until the game-over screen shows, over as many levels as it takes.

    private static boolean flyUpUntilGameOver() throws Exception {
        for (int i = 0; i < 6000; i++) {
            game().keyPressed(50);
            if (paintedAt(120, 160) == colour("gameOver")) {
                game().keyReleased(50);
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static void showCars(boolean visible) {
        GameView.car1Sprite.setVisible(visible);
        GameView.car2Sprite.setVisible(visible);
        GameView.car3Sprite.setVisible(visible);
        GameView.car4Sprite.setVisible(visible);
    }

    private static int musicState() throws Exception {
        Field players = GameCanvas.class.getDeclaredField("players");
        players.setAccessible(true);
        return ((Player[]) players.get(game()))[0].getState();
    }

    @Test
    public void test1KeysTwoAndEightMoveTheBirdAfterTheCountdown() throws Exception {
        midlet.menuScreen.keyPressed(-5);
        play();
        start();
        assertEquals(colour("road"), paintedAt(60, 230));
        int sprite = colour("sprite");
        int bottom = birdTop(sprite);
        assertTrue(bottom > 0);

        game().keyPressed(50);
        assertTrue(waitFor(() -> birdTop(sprite) < bottom));
        game().keyReleased(50);
        game().keyPressed(56);
        assertTrue(waitFor(() -> birdTop(sprite) >= bottom));
        game().keyReleased(56);
    }

    @Test
    public void test2HittingACarEndsTheGameAndBackGoesToTheMenu() throws Exception {
        assertTrue(flyUpUntilGameOver());
        game().keyPressed(-7);
        assertShown(midlet.menuScreen);
    }

    @Test
    public void test3PastLevelTenTheGameIsOverAndTheNextGameStartsAtLevelOne() throws Exception {
        // With no car to hit, only climbing past level 10 ends the game.
        showCars(false);
        play();
        start();
        assertTrue(flyUpUntilGameOver());
        game().pointerPressed(230, 310);
        assertShown(midlet.menuScreen);
        showCars(true);

        // a new game, with bird 1 after games with bird 0
        play(-4);
        start();
        assertTrue(birdTop(colour("sprite_1")) > 0);
    }

    @Test
    public void test4SoftKeyResumeIconAndTopBandPauseAndResume() throws Exception {
        int pause = colour("pause");
        game().keyPressed(-6);
        assertEquals(pause, paintedAt(120, 160));
        game().keyPressed(-6);
        assertNotEquals(pause, paintedAt(120, 160));

        tap(10, 300);
        assertEquals(pause, paintedAt(120, 160));
        tap(10, 300);
        assertNotEquals(pause, paintedAt(120, 160));

        // a tap on the top band pauses; a tap on the road resumes
        tap(120, 25);
        assertEquals(pause, paintedAt(120, 160));
        tap(120, 240);
        assertNotEquals(pause, paintedAt(120, 160));
    }

    @Test
    public void test5MusicPlaysWithTheGameAndHashOrTheSoundIconTogglesIt() throws Exception {
        assertEquals(Player.STARTED, musicState());
        game().keyPressed(35);
        assertEquals(Player.PREFETCHED, musicState());
        tap(20, 70);
        assertEquals(Player.STARTED, musicState());
        game().keyPressed(-7);
        assertShown(midlet.menuScreen);
        assertEquals(Player.PREFETCHED, musicState());
    }

    @Test
    public void test6FireOnAnAdBandOpensTheOverlayWhichClicksTheAdOrGoesBack() throws Exception {
        play();
        start();
        // up from the road reaches the top band
        game().keyPressed(-1);
        game().keyPressed(-5);
        assertEquals(colour("click"), paintedAt(10, 310));
        assertEquals(colour("skip"), at(230, 310));
        Image banner = Midlet.adImage;
        // a banner is received, but no image yet
        Midlet.adImage = null;
        assertEquals(colour("click"), paintedAt(10, 310));
        game().keyPressed(-6);
        assertNotSame(banner, Midlet.adImage);
        game().keyPressed(-7);
        assertEquals(colour("pause"), paintedAt(120, 160));

        // up from the top band wraps to the bottom band
        game().keyPressed(-1);
        game().keyPressed(-5);
        banner = Midlet.adImage;
        game().pointerReleased(120, 160);
        assertNotSame(banner, Midlet.adImage);
        game().pointerReleased(230, 310);
        assertEquals(colour("pause"), paintedAt(120, 160));

        // down from the bottom band wraps to the top band, and down again to the road
        game().keyPressed(-2);
        game().keyPressed(-2);
        game().keyPressed(-5);
        assertEquals(colour("sprite"), paintedAt(120, 258));
    }
}
