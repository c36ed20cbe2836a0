/*
 * A full-screen MIDP canvas runs a lane-crossing game: the player sprite moves up or down across
 * four lanes of cars that scroll sideways, reaching the top raises the level, and a pixel hit with
 * any car ends the run. Key and pointer handlers only set flags (flapUp, flapDown, paused,
 * countingDown, state), and the game loop reads them. updatePositions moves cars and the player
 * and tests collisions, tick advances the countdown, level-up and death counters, and paint draws
 * whatever those flags select. Most of the flags are static, so every instance shares them.
 * startGame must run before play, since it creates the timer and lays out the first level.
 */
package src;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas {
    private Timer timer;
    /**
     * Computed by a field initializer, so it reads the height before the constructor calls
     * setFullScreenMode; a 320-pixel height gives 10, and startGame then uses 5 ms for the timer
     * delay and period.
     */
    private int cellSize = getHeight() / 32;
    Midlet midlet;
    private AdOverlayCanvas adOverlay;
    /**
     * The state values are static and not final; state starts at STATE_PLAYING, which paint treats
     * as the intro image screen.
     */
    private static int STATE_READY = 1;
    private static int STATE_PLAYING = 2;
    private static int state = STATE_PLAYING;
    /**
     * With the constructor's values, zeroOption is 0, firstOption 1 and lastOption 2;
     * selectedOption wraps within [minOption, maxOption].
     */
    private int firstOption;
    private int zeroOption;
    private int defaultOption;
    private int lastOption;
    private int minOption;
    private int maxOption;
    /**
     * Has two entries, indexed by zeroOption and firstOption, and updateOptionBounds reads both.
     */
    private boolean[] optionEnabled;
    private int selectedOption;
    /**
     * Screen ids set in the constructor: SCREEN_GAME is 1 and SCREEN_AD_OVERLAY is 2; savedScreen
     * holds the screen that was showing when keyPressed switched to the overlay.
     */
    public int SCREEN_GAME;
    private int SCREEN_AD_OVERLAY;
    public int screen;
    public int savedScreen;
    // Variables
    private int countdownFrame = 0;
    /**
     * Set only when the countdown ends; the number keys move the player only while it is true.
     */
    public static boolean countdownDone = false;
    private static boolean dead = false;
    private static boolean countingDown = false;
    private static boolean levelingUp = false;
    private static boolean paused = false;
    /**
     * These count timer ticks toward the countdown, level-up and game-over phases; resumeFrame is
     * the resumeSprite frame, 0 while running and 1 while paused.
     */
    private int countdownTicks = 0;
    private int fallTicks = 0;
    private int deadTicks = 0;
    private int resumeFrame = 0;
    // Level
    private int level = 1;
    // Cars movement
    private int scrollX1, scrollX2, scrollX3, scrollX4;
    /**
     * Each lane moves speedXn * speedMul pixels per updatePositions call.
     */
    private int speedMul = 3;
    private int speedX1 = 0, speedX2 = 0, speedX3 = 0, speedX4 = 0;
    // Controlbird
    private int birdY = 0;
    /**
     * Alternates between 0 and firstOption, so the pause soft key and the pause corner act as a
     * toggle.
     */
    private int pauseToggle;
    public static boolean flapUp = false;
    public static boolean flapDown = false;
    // Audio
    private Player[] players;
    private boolean soundOn = true;
    /**
     * Chooses which of the four animSprite images paint draws, from 0 to 3; any other value draws
     * none.
     */
    public int birdFrame = 0;
    /**
     * 0 draws roadImage and 1 draws road1Image; any other value leaves the intro image under the
     * cars.
     */
    public int bgType = 0;
    /**
     * Set once a tap has been handled while playing, so a second press before release cannot start
     * a new up or down movement.
     */
    private boolean pointerHeld = false;
    private void setSpeeds(int m, int s1, int s2, int s3, int s4) {
        speedMul = m;
        speedX1 = s1;
        speedX2 = s2;
        speedX3 = s3;
        speedX4 = s4;
    }
    /**
     * Sets up the option and screen ids, builds the ad overlay and loads the sound players; game
     * state is laid out later by startGame.
     */
    GameCanvas(Midlet midlet) {
        // The returned font is not kept.
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        firstOption = 1;
        zeroOption = 0;
        defaultOption = firstOption;
        lastOption = firstOption + 1;
        optionEnabled = new boolean[] { true, true };
        selectedOption = defaultOption;
        SCREEN_GAME = firstOption;
        SCREEN_AD_OVERLAY = firstOption + 1;
        screen = SCREEN_GAME;
        // Lanes 2 and 4 move left, so they start at the right edge.
        scrollX2 = getWidth();
        scrollX4 = getWidth();
        setFullScreenMode(true);
        this.midlet = midlet;
        adOverlay = new AdOverlayCanvas(midlet, this);
        // With both options enabled this gives minOption 0 and maxOption 2.
        updateOptionBounds();
        // Sound errors are only printed, so the canvas is still built with players possibly
        // unfilled.
        try {
            startSounds();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        level = 1;
    }
// Sounds
    private void startSounds() throws IOException, MediaException {
        try {
            players = new Player[2];
            players[0] = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/sound.mid"), "audio/midi");
            players[1] = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/blast.mp3"), "audio/mpeg");
            for (int i = 0; i < players.length; i++) {
                players[i].prefetch();
                players[i].realize();
            }
        } catch (MediaException ex) { }
    }
    /**
     * Starts the music only when sound is on, the game is not paused and the player is not already
     * STARTED; in every other case it stops all players, so toggling sound off goes through here
     * too.
     */
    private void playMusic(int hold) {
        if (soundOn && !paused) {
            System.gc();
            try {
                if (players[0] != null && players[0].getState() != Player.STARTED) {
                    players[0].start();
                }
            } catch (MediaException ex) { }
        } else {
            stopSounds();
        }
    }
    /**
     * Null slots are skipped; a MediaException ends the loop without stopping the players after
     * it.
     */
    private void stopSounds() {
        try {
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    players[i].stop();
                }
            }
        } catch (MediaException ex) { }
    }
    // Updates
    public final void updateOptionBounds() {
        if (optionEnabled[zeroOption]) {
            minOption = zeroOption;
        } else {
            minOption = firstOption;
        }
        if (this.optionEnabled[firstOption]) {
            maxOption = firstOption + 1;
        } else {
            maxOption = firstOption;
        }
    }
    /**
     * The timer is created only on the first call, so later restarts keep the same schedule; level
     * is forced to 1 before resetLevel reads it.
     */
    public final void startGame() {
        state = STATE_PLAYING;
        screen = SCREEN_GAME;
        paused = false;
        playMusic(0);
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTickTask(this), cellSize / 2, cellSize / 2);
        }
        level = 1;
        resetLevel();
        pointerHeld = false;
    }
    /**
     * Clears every phase flag and counter, places the player at the bottom and picks lane speeds
     * for the current level.
     */
    private void resetLevel() {
        countdownDone = false;
        dead = false;
        countingDown = false;
        levelingUp = false;
        countdownFrame = 0;
        countdownTicks = 0;
        deadTicks = 0;
        fallTicks = 0;
        resumeFrame = 0;
        // Clearing countdownDone here locks the number keys until the next countdown finishes.
        flapUp = false;
        flapDown = false;
        // birdY is the sprite's vertical centre; this value is the same lower limit that
        // updatePositions clamps to.
        birdY = getHeight() - MenuScreen.topOffset - GameView.animSprite0.getHeight() / 2;
        // Example: at level 4 speedMul is 2 and the lane speeds are 2, 3, 1 and 3, so the lanes
        // move 4, 6, 2 and 6 pixels per update.
        if (level == 1) {
            setSpeeds(1, 1, 1, 1, 1);
        } else if (level == 2) {
            setSpeeds(1, 1, 2, 2, 1);
        } else if (level == 3) {
            setSpeeds(1, 2, 2, 2, 1);
        } else if (level == 4) {
            setSpeeds(2, 2, 3, 1, 3);
        } else if (level == 5) {
            setSpeeds(3, 1, 3, 1, 3);
        } else if (level == 6) {
            setSpeeds(3, 2, 4, 4, 2);
        } else if (level == 7) {
            setSpeeds(4, 1, 3, 2, 4);
        } else if (level == 8) {
            setSpeeds(5, 3, 2, 3, 2);
        } else if (level == 9) {
            setSpeeds(6, 4, 2, 2, 3);
        } else if (level == 10) {
            setSpeeds(6, 5, 3, 1, 3);
        } else if (level == 11) {
            // Level 11 has no speed entry; it marks the run over and keeps the level 10 speeds.
            dead = true;
            stopSounds();
        }
        // Lanes 1 and 3 restart one pixel in from the left and lanes 2 and 4 one pixel past the
        // right edge.
        scrollX1 = 1;
        scrollX2 = getWidth() + 1;
        scrollX3 = 1;
        scrollX4 = getWidth() + 1;
    }
    /**
     * Each phase lasts a fixed number of calls, so its length in time follows the timer period.
     */
    final void tick() {
        if (countingDown) {
            // Frames change every 10 ticks; at tick 40 the countdown ends and countdownDone
            // unlocks the controls.
            countdownTicks++;
            if (countdownTicks == 10) {
                countdownFrame = 1;
            } else if (countdownTicks == 20) {
                countdownFrame = 2;
            } else if (countdownTicks == 30) {
                countdownFrame = 3;
            } else if (countdownTicks == 40) {
                countingDown = false;
                countdownDone = true;
                countdownTicks = 0;
            }
        }
        if (levelingUp) {
            // After 10 ticks the level goes up and resetLevel runs, and a new countdown starts
            // with the player back at the bottom.
            fallTicks++;
            if (fallTicks == 10) {
                levelingUp = false;
                level++;
                fallTicks = 0;
                resetLevel();
                countingDown = true;
            }
        }
        if (dead) {
            // deadTicks only grows here and is reset by resetLevel.
            deadTicks++;
        }
    }
    /**
     * Draws the game or hands off to the ad overlay, depending on screen.
     */
    protected final void paint(Graphics g) {
         if (screen == SCREEN_GAME) {
            // STATE_PLAYING shows the intro image; any other value is forced to STATE_READY so the
            // game branch below draws.
            if (state == STATE_PLAYING) {
                g.drawImage(GameView.introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            } else {
                state = STATE_READY;
            }
            if (state == STATE_READY) {
                // While paused none of this runs, so the road and cars are not redrawn.
                if (!paused) {
                    resumeFrame = 0;
                    if (bgType == 0) {
                        g.drawImage(midlet.gameLogic.roadImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    } else if (bgType == 1) {
                        g.drawImage(midlet.gameLogic.road1Image, 0, 0, Graphics.TOP | Graphics.LEFT);
                    }
                    if (!dead) {
                        if (countingDown) {
                            GameView.readySprite.setFrame(countdownFrame);
                            GameView.readySprite.setPosition(getWidth() / 2 - GameView.readySprite.getWidth() / 2, getHeight() / 2 - GameView.readySprite.getHeight() / 2);
                            GameView.readySprite.paint(g);
                        }
                        if (levelingUp) {
                            g.drawImage(midlet.gameLogic.levelUpImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                        }
                        // The lanes stack downward from just below the top band, each offset by
                        // the height of car1Sprite.
                        GameView.car1Sprite.setFrame(0);
                        GameView.car1Sprite.setPosition(scrollX1, MenuScreen.topOffset + GameView.animSprite0.getHeight() / 2);
                        GameView.car1Sprite.paint(g);
                        GameView.car2Sprite.setFrame(0);
                        GameView.car2Sprite.setPosition(scrollX2, MenuScreen.topOffset + GameView.animSprite0.getHeight() / 2 + GameView.car1Sprite.getHeight());
                        GameView.car2Sprite.paint(g);
                        GameView.car3Sprite.setFrame(0);
                        GameView.car3Sprite.setPosition(scrollX3, MenuScreen.topOffset + GameView.animSprite0.getHeight() / 2 + 2 * GameView.car1Sprite.getHeight());
                        GameView.car3Sprite.paint(g);
                        GameView.car4Sprite.setFrame(0);
                        GameView.car4Sprite.setPosition(scrollX4, MenuScreen.topOffset + GameView.animSprite0.getHeight() / 2 + 3 * GameView.car1Sprite.getHeight());
                        GameView.car4Sprite.paint(g);
                        // Only the sprite for the current birdFrame is placed and left visible;
                        // the other three keep their last positions and are hidden.
                        if (birdFrame == 0) {
                            GameView.animSprite0.setVisible(true);
                            GameView.animSprite0.setPosition(getWidth() / 2 - GameView.animSprite0.getWidth() / 2, birdY - GameView.animSprite0.getHeight() / 2);
                            GameView.animSprite0.paint(g);
                            GameView.animSprite1.setVisible(false);
                            GameView.animSprite2.setVisible(false);
                            GameView.animSprite3.setVisible(false);
                        } else if (birdFrame == 1) {
                            GameView.animSprite1.setVisible(true);
                            GameView.animSprite1.setPosition(getWidth() / 2 - GameView.animSprite1.getWidth() / 2, birdY - GameView.animSprite1.getHeight() / 2);
                            GameView.animSprite1.paint(g);
                            GameView.animSprite0.setVisible(false);
                            GameView.animSprite2.setVisible(false);
                            GameView.animSprite3.setVisible(false);
                        } else if (birdFrame == 2) {
                            GameView.animSprite2.setVisible(true);
                            GameView.animSprite2.setPosition(getWidth() / 2 - GameView.animSprite2.getWidth() / 2, birdY - GameView.animSprite2.getHeight() / 2);
                            GameView.animSprite2.paint(g);
                            GameView.animSprite0.setVisible(false);
                            GameView.animSprite1.setVisible(false);
                            GameView.animSprite3.setVisible(false);
                        } else if (birdFrame == 3) {
                            GameView.animSprite3.setVisible(true);
                            GameView.animSprite3.setPosition(getWidth() / 2 - GameView.animSprite3.getWidth() / 2, birdY - GameView.animSprite3.getHeight() / 2);
                            GameView.animSprite3.paint(g);
                            GameView.animSprite0.setVisible(false);
                            GameView.animSprite1.setVisible(false);
                            GameView.animSprite2.setVisible(false);
                        }
                        // Collision tests also run while painting; any hit sets dead and puts
                        // level back to 1.
                        checkCollisions();
                        checkCollisions();
                        // The sound hint is drawn to the right of the sound icon until
                        // MenuScreen.touchReleased becomes true.
                        if (!MenuScreen.touchReleased) {
                            g.drawString("Press # to Enable/Disable", midlet.gameLogic.soundSprite.getWidth(), MenuScreen.topOffset, Graphics.TOP | Graphics.LEFT);
                        }
                        // Frame 0 of soundSprite shows sound on and frame 1 shows it off.
                        if (soundOn) {
                            midlet.gameLogic.soundSprite.setFrame(0);
                        } else {
                            midlet.gameLogic.soundSprite.setFrame(1);
                        }
                        midlet.gameLogic.soundSprite.setPosition(0, MenuScreen.topOffset);
                        midlet.gameLogic.soundSprite.paint(g);
                    } else {
                        // The game-over image is centred, with the restart prompt drawn just below
                        // its bottom edge.
                        g.drawImage(midlet.gameLogic.gameOverImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        g.setColor(255, 255, 255);
                        g.drawString("Press Back To Restart", getWidth() / 2, getHeight() / 2 + midlet.gameLogic.gameOverImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    }
                } else {
                    // A paused run shows the pause image and switches the resume button to frame
                    // 1; a dead run draws nothing here.
                    if (paused && !dead) {
                        resumeFrame = 1;
                        g.drawImage(midlet.gameLogic.pauseImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
                // The same ad image is drawn twice: ending at the top band's lower edge, and
                // starting at the bottom band's upper edge.
                if (Midlet.adImage != null) {
                    g.drawImage(Midlet.adImage, 0, MenuScreen.topOffset, Graphics.BOTTOM | Graphics.LEFT);
                }
                if (Midlet.adImage != null) {
                    g.drawImage(Midlet.adImage, 0, getHeight() - MenuScreen.topOffset, Graphics.TOP | Graphics.LEFT);
                }
                // The back button and resume button are drawn in both the paused and running
                // cases.
                g.drawImage(midlet.gameLogic.backButton, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                GameView.resumeSprite.setFrame(resumeFrame);
                GameView.resumeSprite.setPosition(0, getHeight() - GameView.resumeSprite.getHeight());
                GameView.resumeSprite.paint(g);
            }
        } else if (screen == SCREEN_AD_OVERLAY) {
            adOverlay.paint(g);
        }
    }
    /**
     * Lanes 1 and 3 move right and lanes 2 and 4 move left, and each wraps once it has fully left
     * the screen.
     */
    final void updatePositions() {
        // Example: with a width of 240 and a car 40 wide, scrollX1 goes back to 0 once it passes
        // 280, so the car comes in again from the left edge and not from off screen.
        if (scrollX1 > getWidth() + GameView.car1Sprite.getWidth()) {
            scrollX1 = 0;
        } else {
            scrollX1 = scrollX1 + speedX1 * speedMul;
        }
        if (scrollX2 < -GameView.car1Sprite.getWidth()) {
            scrollX2 = getWidth();
        } else {
            scrollX2 = scrollX2 - speedX2 * speedMul;
        }
        if (scrollX3 > getWidth() + GameView.car1Sprite.getWidth()) {
            scrollX3 = 0;
        } else {
            scrollX3 = scrollX3 + speedX3 * speedMul;
        }
        if (scrollX4 < -GameView.car1Sprite.getWidth()) {
            scrollX4 = getWidth();
        } else {
            scrollX4 = scrollX4 - speedX4 * speedMul;
        }
        // The player moves 2 pixels per call; once birdY drops below topOffset minus the sprite
        // height it stops, and levelingUp stays set until tick finishes the level change.
        if (flapUp) {
            if (birdY >= MenuScreen.topOffset - GameView.animSprite0.getHeight()) {
                birdY -= 2;
            } else {
                levelingUp = true;
            }
        } else if (flapDown) {
            // Downward moves are clamped to the same bottom position that resetLevel uses.
            if (birdY <= getHeight() - MenuScreen.topOffset - GameView.animSprite0.getHeight() / 2) {
                birdY += 2;
            } else {
                birdY = getHeight() - MenuScreen.topOffset - GameView.animSprite0.getHeight() / 2;
            }
        }
        checkCollisions();
    }
    /**
     * Uses pixel-level tests between each car and all four player sprites; every hit stops the
     * sound and sets level to 1, so the next resetLevel starts from level 1 speeds.
     */
    final void checkCollisions() {
        boolean checkPixelsCollision = true;
        if (GameView.car1Sprite.collidesWith(GameView.animSprite0, checkPixelsCollision) || GameView.car1Sprite.collidesWith(GameView.animSprite1, checkPixelsCollision) || GameView.car1Sprite.collidesWith(GameView.animSprite2, checkPixelsCollision) || GameView.car1Sprite.collidesWith(GameView.animSprite3, checkPixelsCollision)) {
            dead = true;
            stopSounds();
            level = 1;
        }
        if (GameView.car2Sprite.collidesWith(GameView.animSprite0, checkPixelsCollision) || GameView.car2Sprite.collidesWith(GameView.animSprite1, checkPixelsCollision) || GameView.car2Sprite.collidesWith(GameView.animSprite2, checkPixelsCollision) || GameView.car2Sprite.collidesWith(GameView.animSprite3, checkPixelsCollision)) {
            dead = true;
            stopSounds();
            level = 1;
        }
        if (GameView.car3Sprite.collidesWith(GameView.animSprite0, checkPixelsCollision) || GameView.car3Sprite.collidesWith(GameView.animSprite1, checkPixelsCollision) || GameView.car3Sprite.collidesWith(GameView.animSprite2, checkPixelsCollision) || GameView.car3Sprite.collidesWith(GameView.animSprite3, checkPixelsCollision)) {
            dead = true;
            stopSounds();
            level = 1;
        }
        if (GameView.car4Sprite.collidesWith(GameView.animSprite0, checkPixelsCollision) || GameView.car4Sprite.collidesWith(GameView.animSprite1, checkPixelsCollision) || GameView.car4Sprite.collidesWith(GameView.animSprite2, checkPixelsCollision) || GameView.car4Sprite.collidesWith(GameView.animSprite3, checkPixelsCollision)) {
            dead = true;
            stopSounds();
            level = 1;
        }
    }
    /**
     * serviceRepaints blocks until the queued paint has finished, so the frame is drawn before
     * this returns.
     */
    public final void refresh() {
        repaint();
        serviceRepaints();
    }
    // keyboard buttons
    protected final void keyPressed(int keyCode) {
         if (screen == SCREEN_GAME) {
            switch (keyCode) {
                // Example: with minOption 0 and maxOption 2, pressing -1 at 0 gives -1, which
                // wraps to 2.
                case -1:
                    selectedOption--;
                    if (selectedOption < minOption) {
                        selectedOption = maxOption;
                    }
                    return;
                case -2:
                    selectedOption++;
                    if (selectedOption > maxOption) {
                        selectedOption = minOption;
                    }
                    return;
                case -5:
                    // The first press on the intro screen starts the countdown.
                    if (state == STATE_PLAYING) {
                        countingDown = true;
                        state = STATE_READY;
                    }
                    // Options 0 and 2 pause and open the ad overlay, remembering the game screen;
                    // option 1 resumes and restarts the music.
                    if (selectedOption == zeroOption) {
                        paused = true;
                        savedScreen = screen;
                        screen = SCREEN_AD_OVERLAY;
                    } else if (selectedOption == lastOption) {
                        paused = true;
                        savedScreen = screen;
                        screen = SCREEN_AD_OVERLAY;
                    } else {
                        paused = false;
                        playMusic(0);
                    }
                    return;
                case -6:
                    // Only the resume branch calls playMusic.
                    if (pauseToggle == 0) {
                        pauseToggle = firstOption;
                        paused = true;
                    } else if (pauseToggle == firstOption) {
                        pauseToggle = 0;
                        paused = false;
                        playMusic(0);
                    }
                    return;
                case -7:
                    midlet.showMenuScreen();
                    return;
                default:
                    break;
            }
            switch (keyCode) {
                case KEY_NUM2:
                    // Up and down work only after the countdown and while not paused; keyReleased
                    // clears both.
                    if (countdownDone && !paused) {
                        flapUp = true;
                    }
                    return;
                case KEY_NUM8:
                    if (countdownDone && !paused) {
                        flapDown = true;
                    }
                    return;
                // Flips soundOn, and playMusic then starts or stops the players to match.
                case KEY_POUND:
                    if (soundOn) {
                        soundOn = false;
                    } else {
                        soundOn = true;
                    }
                    playMusic(0);
                    return;
                default:
                    break;
           }
      } else if (screen == SCREEN_AD_OVERLAY) {
           adOverlay.handleKey(keyCode);
      }
    }
    /**
     * Releasing any key stops movement in both directions, even if the other direction key is
     * still held.
     */
    protected final void keyReleased(int keyCode) {
        if (screen == SCREEN_GAME) {
            flapUp = false;
            flapDown = false;
        }
    }
    // Pointer buttons
    protected final void pointerDragged(int x, int y) {}
    /**
     * Tap zones: the back button in the bottom-right, the upper and lower play areas for moving,
     * and the top and bottom bands for pausing, with the bottom-left half of the resume image as a
     * pause toggle.
     */
    public final void pointerPressed(int pointer_x, int pointer_y) {
        if (screen == SCREEN_GAME) {
            // A tap on the intro screen starts the countdown unless the run is over.
            if (state == STATE_PLAYING && !dead) {
                countingDown = true;
                state = STATE_READY;
            }
            if ((state == STATE_READY) && (pointer_x > getWidth() - midlet.gameLogic.backButton.getWidth()) && (pointer_y > getHeight() - midlet.gameLogic.backButton.getHeight())) {
                midlet.showMenuScreen();
            }
            if (!pointerHeld) {
                // The upper and lower halves move the player up or down, with a 4-pixel gap around
                // the middle that does neither.
                if ((pointer_x > 0) && (pointer_x < getWidth()) && (pointer_y > MenuScreen.topOffset) && (pointer_y < getHeight() / 2 - 2)) {
                    flapUp = true;
                }
                if ((pointer_x > 0) && (pointer_x < getWidth()) && (pointer_y > getHeight() / 2 + 2) && (pointer_y < getHeight() - MenuScreen.topOffset)) {
                    flapDown = true;
                }
            }
            if ((pointer_x > GameView.resumeImage.getWidth() / 2) && (pointer_x < getWidth() - midlet.gameLogic.backButton.getWidth()) && (pointer_y > getHeight() - MenuScreen.topOffset)) {
                paused = true;
            }
            if ((pointer_x > 0) && (pointer_y < MenuScreen.topOffset)) {
                paused = true;
            }
            if ((pointer_x > 0) && (pointer_x < GameView.resumeImage.getWidth() / 2) && (pointer_y > getHeight() - MenuScreen.topOffset)) {
                if (pauseToggle == 0) {
                    pauseToggle = firstOption;
                    paused = true;
                    playMusic(0);
                } else if (pauseToggle == firstOption) {
                    pauseToggle = 0;
                    paused = false;
                    playMusic(0);
                }
            }
            // Any tap between the bands resumes a paused game. The band checks above need y
            // outside this range, so a pause they set in the same press is not undone here.
            if (paused && (pointer_x > 0) && (pointer_y > MenuScreen.topOffset) && (pointer_y < getHeight() - MenuScreen.topOffset)) {
                paused = false;
                playMusic(0);
                state = STATE_READY;
            }
            if (!paused) {
                if (!dead) {
                    pointerHeld = true;
                    // The sound toggle area is twice the icon's width and height, starting at the
                    // top band's lower edge.
                    if (pointer_x > 0 && pointer_x < 2 * midlet.gameLogic.soundSprite.getWidth() && pointer_y > MenuScreen.topOffset && pointer_y < MenuScreen.topOffset + 2 * midlet.gameLogic.soundSprite.getHeight()) {
                        if (soundOn) {
                            soundOn = false;
                            playMusic(0);
                        } else {
                            soundOn = true;
                            playMusic(0);
                        }
                    }
                }
            }
        }
    }
    /**
     * Releasing ends movement and frees pointerHeld so the next press can start a move.
     */
    public final void pointerReleased(int x, int y) {
        if (screen == SCREEN_GAME) {
            pointerHeld = false;
            flapUp = false;
            flapDown = false;
        } else if (screen == SCREEN_AD_OVERLAY) {
            adOverlay.pointerReleased(x, y);
        }
    }
// Pause music on hide
    protected final void hideNotify() {
        super.hideNotify();
        paused = true;
        stopSounds();
    }
}
