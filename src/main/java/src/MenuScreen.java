/*
 * Draws the app's splash, main menu, help and about screens on one full-screen canvas and turns
 * key and touch input into moves between them. The int state picks what paint draws and how
 * keyPressed and pointerPressed read input. selectedItem runs from 0 to 5: 1 to 4 are the menu
 * rows, and 0 and 5 are the top and bottom ad bands. Images come from midlet.gameLogic and the
 * shared banner from Midlet.adImage, and menu actions call back into Midlet.
 */
package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Canvas {

    private Midlet midlet;

    // This flag tells us which screen is currently displayed.

    private int state = 0;

    /**
     * Height in pixels of each ad band at top and bottom, and the y where the first menu row
     * starts. The constructor sets it to 50 on screens at least 320 tall and 35 otherwise. It is
     * static, so SelectionScreen reads the value set by the most recently built MenuScreen.
     */
    public static int topOffset = 50;

    // Menu options count.

    private int itemCount = 4;
    /**
     * The constructor starts this at 1, not the 0 given here, so the first row is highlighted when
     * the menu first shows.
     */
    private int selectedItem = 0;

    /**
     * Set on every pointer release and never cleared within this class.
     */
    public static boolean touchReleased = false;

    public MenuScreen(Midlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        state = 0;
        selectedItem = 1;

        // Example: a 240x320 screen gives topOffset 50, and a 176x208 screen gives 35.
        if (getHeight() >= 320) {
            topOffset = 50;
        } else {
            topOffset = 35;
        }
    }

    // This method paints the on-screen display to screen.

    protected final void paint(Graphics g) {

        // Check the state of the app and paint that screen respectively.

        if (state == 0) {
            // State 0 shows only the splash image; the -5 code or any touch moves to state 1.
            g.drawImage(midlet.gameLogic.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if (state == 1) {
            g.drawImage(midlet.gameLogic.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(midlet.gameLogic.background, 0, 0, Graphics.TOP | Graphics.LEFT);
            // The frame goes at row selectedItem - 1 below topOffset, one frame height per row;
            // with topOffset 50 and a 40-pixel frame, item 3 sits at y 130. Items 0 and 5 draw no
            // frame.
            if (selectedItem == 1) {
                g.drawImage(midlet.gameLogic.frameImage, 0, topOffset, Graphics.TOP | Graphics.LEFT);
            } else if (selectedItem == 2) {
                g.drawImage(midlet.gameLogic.frameImage, 0,
                        topOffset + midlet.gameLogic.frameImage.getHeight(),
                        Graphics.TOP | Graphics.LEFT);
            } else if (selectedItem == 3) {
                g.drawImage(midlet.gameLogic.frameImage, 0,
                        topOffset + 2 * midlet.gameLogic.frameImage.getHeight(),
                        Graphics.TOP | Graphics.LEFT);
            } else if (selectedItem == 4) {
                g.drawImage(midlet.gameLogic.frameImage, 0,
                        topOffset + 3 * midlet.gameLogic.frameImage.getHeight(),
                        Graphics.TOP | Graphics.LEFT);
            }

            // Draw the ad images.

            drawAdImages(g);
        } else if (state == 2) {
            g.drawImage(midlet.gameLogic.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(midlet.gameLogic.helpImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            drawAdImages(g);
            drawCornerIcon(g);
        } else if (state == 3) {
            g.drawImage(midlet.gameLogic.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(midlet.gameLogic.aboutImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            drawAdImages(g);
            drawCornerIcon(g);
        }

        // Queuing another paint at the end of every paint keeps the canvas redrawing continuously
        // without a thread of its own.
        repaint();
    }

    // This method draws the back icon on screen.

    private void drawCornerIcon(Graphics g) {
        // Anchoring BOTTOM|RIGHT at the canvas size puts the icon flush in the bottom-right
        // corner, the same rectangle pointerPressed treats as back.
        g.drawImage(midlet.gameLogic.backButton, getWidth(), getHeight(),
                Graphics.BOTTOM | Graphics.RIGHT);
    }

    // This method draws the vserv ad instances.

    private void drawAdImages(Graphics g) {
        // Top ad banner.

        if (Midlet.adImage != null) {
            // Anchored by its bottom edge on y = topOffset, the banner fills the band above the
            // first row, which pointerPressed maps to item 0.
            g.drawImage(Midlet.adImage, 0, topOffset, Graphics.BOTTOM | Graphics.LEFT);
        }

        // Bottom ad banner.

        if (Midlet.adImage != null) {
            // Anchored by its top edge on getHeight() - topOffset, the same image fills the bottom
            // band mapped to item 5; neither banner is drawn until an image ad has arrived.
            g.drawImage(Midlet.adImage, 0, getHeight() - topOffset,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Each state's branch returns or ends on its own, so one press changes at most one screen; the
     * result shows on the next paint.
     */
    protected final void keyPressed(int keyCode) {

        if (state == 0) {
            switch (keyCode) {

                case -5:
                    state = 1;
                    break;
            }

            return;
        }

        if (state == 1) {
            switch (keyCode) {

                // -2 steps down: 4 goes to 5 (bottom ad), and 5 wraps to 0 (top ad), so the cycle
                // covers all six entries.
                case -2:
                    if (selectedItem > 4) {
                        selectedItem = 0;
                    } else {
                        selectedItem++;
                    }
                    break;
                // -1 runs the same cycle in reverse, with 0 wrapping to 5.
                case -1:

                    if (selectedItem <= 0) {
                        selectedItem = 5;
                    } else {
                        selectedItem--;
                    }
                    break;
                // -5 acts on the highlighted entry: either ad band refreshes the banner, 1 opens
                // the selection screen, 2 and 3 switch to help and about, and 4 calls exitApp.
                case -5:

                    if (selectedItem == 0) {
                        midlet.gameLogic.refreshAdBanner();
                    } else if (selectedItem == 1) {
                        midlet.showSelectionScreen();
                    } else if (selectedItem == 2) {
                        state = 2;
                    } else if (selectedItem == 3) {
                        state = 3;
                    } else if (selectedItem == 4) {
                        midlet.exitApp();
                    } else if (selectedItem == 5) {
                        midlet.gameLogic.refreshAdBanner();
                    }

                    break;
            }

            return;
        }

        if (state == 2 || state == 3) {
            switch (keyCode) {
                // -1 falls through to -2's return, so neither changes anything here.
                case -1:

                case -2:
                    return;
                case -5:
                    midlet.gameLogic.refreshAdBanner();
                    break;
                // -7 returns to the menu, as touching the corner icon does.
                case -7:
                    state = 1;
                    break;
            }
        }
    }

    protected final void keyReleased(int keyCode) {
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        touchReleased = true;
        repaint();
    }

    /**
     * Touch acts at once rather than only moving the highlight: hitting a row both selects it and
     * runs its action.
     */
    protected final void pointerPressed(int x, int y) {
        if (state == 0) {
            state = 1;
        } else if (state == 1) {
            // Check which item the pointer was pressed over.

            if (x > 0 && x < getWidth()) {
                // The ad bands are tested before the rows. Rows are frame-height slices starting
                // at topOffset, and the tests are strict, so a press exactly on a row edge or on y
                // == topOffset matches nothing.
                if (y < topOffset) {
                    selectedItem = 0;
                    midlet.gameLogic.refreshAdBanner();
                } else if (y > getHeight() - topOffset) {
                    selectedItem = 5;
                    midlet.gameLogic.refreshAdBanner();
                } else if (y > topOffset && y < topOffset + midlet.gameLogic.frameImage.getHeight()) {
                    selectedItem = 1;
                    midlet.showSelectionScreen();
                } else if (y > topOffset + midlet.gameLogic.frameImage.getHeight() && y < topOffset + 2 * midlet.gameLogic.frameImage.getHeight()) {
                    state = 2;
                    selectedItem = 2;
                } else if (y > topOffset + 2 * midlet.gameLogic.frameImage.getHeight() && y < topOffset + 3 * midlet.gameLogic.frameImage.getHeight()) {
                    state = 3;
                    selectedItem = 3;
                } else if (y > topOffset + 3 * midlet.gameLogic.frameImage.getHeight() && y < topOffset + 4 * midlet.gameLogic.frameImage.getHeight()) {
                    selectedItem = 4;
                    midlet.exitApp();
                }
            }
        } else if (state == 2) {
            // The back area is the backButton-sized corner drawn by drawCornerIcon; any other
            // touch on help or about refreshes the ad.
            if (x > getWidth() - midlet.gameLogic.backButton.getWidth()
                    && y > getHeight() - midlet.gameLogic.backButton.getHeight()) {
                state = 1;
            } else {
                midlet.gameLogic.refreshAdBanner();
            }
        } else if (state == 3) {
            if (x > getWidth() - midlet.gameLogic.backButton.getWidth()
                    && y > getHeight() - midlet.gameLogic.backButton.getHeight()) {
                state = 1;
            } else {
                midlet.gameLogic.refreshAdBanner();
            }
        }

        repaint();
    }

}
