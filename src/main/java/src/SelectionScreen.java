/*
 * Shows a two-step pre-game choice, first an actor from four options and then a track from two, on
 * a full-screen canvas that its own thread keeps redrawing. phase says which step is active,
 * cursor holds the option shown, and selection picks what the -5 code acts on: 0 the top ad, 1
 * confirm, 2 the bottom ad. Confirming writes cursor into gameScreen.birdFrame, then into
 * gameScreen.bgType just before Midlet.showGameScreen. Touch is translated into the same key
 * codes, so keyPressed holds all the rules. Midlet.showSelectionScreen resets phase, selection and
 * cursor before each display.
 */
package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SelectionScreen extends Canvas implements Runnable {

    private Midlet midlet;

    // This records which phase we are on and which panel is selected. 0 -
    // actor select, 1 - track select, 2 - game started.

    public int phase = 0;
    /**
     * Starts at 1, the confirm target, so -5 commits the choice until -1 or -2 moves the target to
     * an ad band.
     */
    public int selection = 1;

    // The cursor is either used on the actor select or track select panel.

    int cursor = 0;

    /**
     * The live frame thread; run keeps looping only while this field still refers to it.
     */
    private Thread thread;
    /**
     * Target milliseconds per frame, about 20 frames a second.
     */
    private int frameDelay = 50;

    public SelectionScreen(Midlet midlet) {
        setFullScreenMode(true);

        this.midlet = midlet;
    }

    protected final void showNotify() {
        // A new thread starts each time the canvas becomes visible; replacing the field also ends
        // any older loop, whose thread no longer matches.
        thread = new Thread(this);
        thread.start();
    }

    protected final void hideNotify() {
        // Clearing the field makes run's loop test false, so the thread stops after its current
        // sleep.
        thread = null;
    }

    // This method paints the on-screen display to screen.

    protected final void paint(Graphics g) {
        g.drawImage(midlet.gameLogic.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

        // Check the selection phase and draw accordingly.

        if (phase == 0) {
            // Phase 0 shows actor sprite frame cursor, so the frame order must match the four
            // cursor values; the sprite's left edge sits half its width in and its bottom edge at
            // mid-height.
            g.drawImage(midlet.gameLogic.backFrame, 0, 0, Graphics.TOP | Graphics.LEFT);
            midlet.gameLogic.actorSelectionSprite.setFrame(cursor);
            midlet.gameLogic.actorSelectionSprite.setPosition(midlet.gameLogic.actorSelectionSprite.getWidth() / 2, getHeight() / 2 - midlet.gameLogic.actorSelectionSprite.getHeight());
            midlet.gameLogic.actorSelectionSprite.paint(g);

            // Draw selection panel.

            if (cursor == 0) {
                // Three bars are drawn at x three quarters across, each outlined one fifth of the
                // width wide and 5 pixels tall; only the green fill length differs per cursor. On
                // a 240-wide screen, cursor 0 fills 30, 26 and 24 pixels of the 48-pixel outlines.
                g.setColor(255, 255, 255);
                // 2 * h / 2 equals h, so the top bar sits one enemy-car height above mid-height,
                // the next half a height above, and the last at mid-height.
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2 - 2 * midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2 - 2 * midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 8, 5);
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2 - midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2 - midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 9, 5);
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2, getWidth() / 10, 5);
            } else if (cursor == 1) {
                // cursor 1 fills 1/9, 1/8 and 1/9 of the width, top to bottom.
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2 - 2 * midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2 - 2 * midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 9, 5);
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2 - midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2 - midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 8, 5);
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2, getWidth() / 9, 5);
            } else if (cursor == 2) {
                // cursor 2 fills 1/7, 1/6 and 1/6.
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2 - 2 * midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2 - 2 * midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 7, 5);
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2 - midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2 - midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 6, 5);
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2, getWidth() / 6, 5);
            } else if (cursor == 3) {
                // cursor 3 fills all three bars to the full outline width of one fifth.
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2 - 2 * midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2 - 2 * midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2 - midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2 - midlet.gameLogic.enemyCarSprite.getHeight() / 2, getWidth() / 5, 5);
                g.setColor(255, 255, 255);
                g.drawRect(getWidth() * 3 / 4, getHeight() / 2, getWidth() / 5, 5);
                g.setColor(0, 255, 0);
                g.fillRect(getWidth() * 3 / 4, getHeight() / 2, getWidth() / 5, 5);
            }
        }

        if (phase == 1) {
            // Phase 1 shows track frame cursor centred horizontally; only frames 0 and 1 are
            // reachable, since keyPressed toggles cursor between them.
            g.drawImage(midlet.gameLogic.backFrame1, 0, 0, Graphics.TOP | Graphics.LEFT);
            midlet.gameLogic.trackSelectionSprite.setFrame(cursor);
            midlet.gameLogic.trackSelectionSprite.setPosition(getWidth() / 2 - midlet.gameLogic.trackSelectionSprite.getWidth() / 2, getHeight() / 2 - midlet.gameLogic.actorSelectionSprite.getHeight() / 2);
            midlet.gameLogic.trackSelectionSprite.paint(g);
        }

        // Draw the left navigation button.

        midlet.gameLogic.selectionSprite.setFrame(0);
        // The three buttons share one sprite and are drawn by setting a frame and position before
        // each paint; all sit with their bottom edge at getHeight() - topOffset, just above the
        // bottom ad band.
        midlet.gameLogic.selectionSprite.setPosition(0, getHeight()
                - MenuScreen.topOffset - midlet.gameLogic.selectionSprite.getHeight());
        midlet.gameLogic.selectionSprite.paint(g);

        // Draw the right navigation button.

        midlet.gameLogic.selectionSprite.setFrame(2);
        // Frame 2, the right button, is flush with the right edge.
        midlet.gameLogic.selectionSprite.setPosition(getWidth()
                - midlet.gameLogic.selectionSprite.getWidth(), getHeight()
                - MenuScreen.topOffset - midlet.gameLogic
                        .selectionSprite.getHeight());
        midlet.gameLogic.selectionSprite.paint(g);

        // Draw the middle select button.

        midlet.gameLogic.selectionSprite.setFrame(1);
        midlet.gameLogic.selectionSprite.setPosition(getWidth() / 2
                - midlet.gameLogic.selectionSprite.getWidth() / 2, getHeight()
                - MenuScreen.topOffset - midlet.gameLogic
                        .selectionSprite.getHeight());
        midlet.gameLogic.selectionSprite.paint(g);

        // Draw the ad images.

        if (Midlet.adImage != null) {
            // The ad bands repeat MenuScreen's layout, using its static topOffset.
            g.drawImage(Midlet.adImage, 0, MenuScreen.topOffset, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (Midlet.adImage != null) {
            g.drawImage(Midlet.adImage, 0, getHeight() - MenuScreen.topOffset, Graphics.TOP | Graphics.LEFT);
        }
        // The back icon is drawn last, so it lies over the right end of the bottom ad band, where
        // pointerPressed also gives it priority.
        g.drawImage(midlet.gameLogic.backButton, getWidth(), getHeight(),
                Graphics.BOTTOM | Graphics.RIGHT);

        // Queuing a repaint from paint keeps redrawing continuously, on top of the frame thread's
        // requests.
        repaint();
    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {

            // -7 goes back one step: from actor choice to the menu, and from track choice to actor
            // choice through showSelectionScreen, which resets phase, cursor and selection. In
            // phase 2 it does nothing.
            case -7:

                if (phase == 0) {
                    midlet.showMenuScreen();
                } else if (phase == 1) {
                    midlet.showSelectionScreen();
                    phase = 0;
                }

                break;
            // -3 moves left: the actor cursor wraps from 0 to 3, and the track cursor toggles
            // between 0 and 1.
            case -3:

                if (phase == 0) {
                    if (cursor > 0) {
                        cursor--;
                    } else {
                        cursor = 3;
                    }
                } else if (phase == 1) {
                    if (cursor == 0) {
                        cursor = 1;
                    } else {
                        cursor = 0;
                    }
                }

                break;
            // -4 moves right, wrapping the actor cursor from 3 to 0; for tracks it toggles like
            // -3.
            case -4:

                if (phase == 0) {
                    if (cursor < 3) {
                        cursor++;
                    } else {
                        cursor = 0;
                    }
                } else if (phase == 1) {
                    if (cursor == 0) {
                        cursor = 1;
                    } else {
                        cursor = 0;
                    }
                }

                break;
            // -2 cycles selection 1, 2, 0, 1; -1 below runs the same cycle backwards.
            case -2:

                if (selection == 1) {
                    selection = 2;
                } else if (selection == 2) {
                    selection = 0;
                } else if (selection == 0) {
                    selection = 1;
                }

                break;
            case -1:

                if (selection == 1) {
                    selection = 0;
                } else if (selection == 0) {
                    selection = 2;
                } else if (selection == 2) {
                    selection = 1;
                }

                break;
            // -5 acts on selection: 0 or 2 refreshes the ad, and 1 commits cursor and resets it to
            // 0 for the next step. The track commit sets phase 2, where the select, move and back
            // codes have no effect until the screen is reset.
            case -5:

                if (phase == 0) {
                    if (selection == 0) {
                        clickAd();
                    } else if (selection == 1) {
                        // The actor index is stored before cursor is reused for the track choice.
                        midlet.gameScreen.birdFrame = cursor;
                        cursor = 0;
                        phase = 1;
                    } else if (selection == 2) {
                        clickAd();
                    }
                } else if (phase == 1) {
                    if (selection == 0) {
                        clickAd();
                    } else if (selection == 1) {
                        midlet.gameScreen.bgType = cursor;
                        cursor = 0;
                        phase = 2;
                        midlet.showGameScreen();
                    } else if (selection == 2) {
                        clickAd();
                    }
                }

                break;
        }

        repaint();
    }

    protected final void keyReleased(int keyCode) {
        repaint();
    }

    /**
     * Branches are tried in order and the first match wins, so the ad bands and the back icon take
     * precedence over the buttons. Button boxes are sized by backButton, not selectionSprite, and
     * span from getHeight() - 50 + topOffset - 3 times its height up to getHeight() - 50 +
     * topOffset. Example: height 320, topOffset 50 and a 30-pixel icon give 230 to 320, but the
     * bottom-band branches already take y above 270, leaving 230 to 270.
     */
    protected final void pointerPressed(int x, int y) {

        // Check the position of the pointer and simulate a key press.

        if (x > 0 && x < getWidth() && y > 0 && y < MenuScreen.topOffset) {
            // Touching an ad band refreshes the ad at once and also moves selection there, so a
            // later -5 would refresh it again.
            clickAd();
            selection = 0;
        } else if (x > 0 && x < getWidth() - midlet.gameLogic.backButton.getWidth()
                && y > getHeight() - MenuScreen.topOffset) {
            clickAd();
            selection = 2;
        } else if (x > getWidth() - midlet.gameLogic.backButton.getWidth()
                && y > getHeight() - midlet.gameLogic.backButton.getHeight()) {
            // The back rectangle is the same bottom-right corner used for drawing, and it maps to
            // -7.
            keyPressed(-7);
        } else if (x > 0 && x < midlet.gameLogic.backButton.getWidth()
                && y > getHeight() - 50 + MenuScreen.topOffset - 3
                * midlet.gameLogic.backButton.getHeight()
                && y < getHeight() - 50 + MenuScreen.topOffset) {
            // A press within one backButton width of the left edge maps to -3.
            keyPressed(-3);
        } else if (x > getWidth() - midlet.gameLogic.backButton.getWidth()
                && y > getHeight() - 50 + MenuScreen.topOffset - 3
                * midlet.gameLogic.backButton.getHeight()
                && y < getHeight() - 50 + MenuScreen.topOffset) {
            // A press within one backButton width of the right edge maps to -4.
            keyPressed(-4);
        } else if (x > getWidth() / 2 - midlet.gameLogic.backButton.getWidth() / 2
                && x < getWidth() / 2 + midlet.gameLogic.backButton.getWidth() / 2
                && y > getHeight() - 50 + MenuScreen.topOffset - 3
                * midlet.gameLogic.backButton.getHeight()
                && y < getHeight() - 50 + MenuScreen.topOffset) {
            // A press within half a backButton width of the centre maps to -5, which then acts on
            // whatever selection currently holds.
            keyPressed(-5);
        }

        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        repaint();
    }

    // This method clicks the banner ad.

    private void clickAd() {
        // Both ad bands and their -5 actions go through this one call.
        midlet.gameLogic.refreshAdBanner();
    }

    public final void run() {
        // The loop ends once hideNotify clears thread or showNotify replaces it.
        while (thread == Thread.currentThread()) {
            long startTime = System.currentTimeMillis();

            // Move to next frame.

            repaint();

            // Calculations to obtain the best sleep time between frames.

            long elapsed = System.currentTimeMillis() - startTime;
            // Sleeps for what is left of frameDelay: 12 ms spent gives a 38 ms sleep, and anything
            // over 50 ms is clamped to no sleep. repaint only queues a paint, so elapsed is
            // usually near zero.
            long sleepingTime = frameDelay - elapsed;

            sleepingTime = Math.max(sleepingTime, 0);

            try {
                Thread.sleep(sleepingTime);
            } catch (InterruptedException e) {
                // An interrupt only prints the trace, and the loop goes on to its next check.
                e.printStackTrace();
            }
        }
    }

}
