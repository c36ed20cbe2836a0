/*
 * Drives the enemy-spawn timer task by calling its run method directly on the test thread, and
 * counts runs to check when the ad banner is reloaded and when the full-screen mid ad starts. Ad
 * state is checked by object identity or by a field becoming set, so each count is exact.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnemySpawnTaskTest extends GameTest {

    // With a 200 ms timer period, bannerInterval is 60 runs and midAdThreshold 450.

    private final EnemySpawnTask task = new EnemySpawnTask(midlet, midlet.menuScreen, midlet.gameScreen);

    private void run(int times) {
        for (int i = 0; i < times; i++) {
            task.run();
        }
    }

    @Test
    public void bannerIsReloadedOnlyWhenTheRunCountReachesBannerInterval() {
        Object banner = midlet.vservAdBanner;
        // The first reload comes on the 55th run of this task, and each later one exactly 60 runs
        // after the one before.
        run(54);
        assertSame(banner, midlet.vservAdBanner);
        run(1);
        assertNotSame(banner, midlet.vservAdBanner);
        banner = midlet.vservAdBanner;
        run(59);
        assertSame(banner, midlet.vservAdBanner);
        run(1);
        assertNotSame(banner, midlet.vservAdBanner);
    }

    @Test
    public void midAdComesAfterMidAdThresholdRunsThenWaitsTwiceAsLong() throws Exception {
        // The first fire leaves the splash and the second picks the framed Play row, so the task
        // runs while the selection screen is up.
        midlet.menuScreen.keyPressed(-5);
        midlet.menuScreen.keyPressed(-5);
        assertShown(midlet.selectionScreen);

        run(449);
        assertEquals(1, Midlet.appMode);
        int runs = 449;
        // The cap of 45000 runs ends the loop if the mode never changes, and the asserts after it
        // then fail.
        while (Midlet.appMode == 1 && runs < 45000) {
            run(1);
            runs++;
        }
        assertEquals(0, runs % 450);
        assertEquals(2, Midlet.appMode);
        // the SDK hands back to resumeMainApp, which shows the screen saved for it
        assertShown(midlet.menuScreen);

        // Cleared so that the next mid ad shows up as this field being set again.
        midlet.resumeScreen = null;
        run(899);
        assertNull(midlet.resumeScreen);
        runs = 899;
        while (midlet.resumeScreen == null && runs < 90000) {
            run(1);
            runs++;
        }
        assertTrue(runs < 90000);
        // Each later mid ad comes after a multiple of 900 runs, twice the first threshold.
        assertEquals(0, runs % 900);
    }
}
