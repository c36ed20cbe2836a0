/*
 * Runs the app's life cycle: it builds the shared GameView and three canvases, starts a repeating
 * EnemySpawnTask, switches the Display between the menu, selection and game screens, and passes ad
 * option tables to classes in the unnamed package. screenState records whether the menu or the
 * game is showing, so showMidAd can note which screen resumeMainApp should later restore. Image
 * ads that arrive through vservAdReceived are kept in the static adImage, which both menu canvases
 * draw in their ad bands. constructorMainApp must run before startMainApp or any show method,
 * since those use the screens it creates.
 */
package src;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements unnamed.d, unnamed.e {

    // The global app state variable.

    public static int screenState = 0;

    // Screen types.

    public MenuScreen menuScreen;
    public static final int MENU_STATE = 1;

    public GameCanvas gameScreen;
    public static final int GAME_STATE = 2;

    public SelectionScreen selectionScreen;

    public static int appMode = 1;

    // The game's images, scaled to the screen.

    GameView gameLogic;

    // The periodic game task timer.

    private Timer timer;
    /**
     * Period in milliseconds between EnemySpawnTask runs; the first run comes 10 ms after
     * constructorMainApp schedules it.
     */
    public static int timerPeriod = 200;

    // Vserv ad objects.

    public Displayable resumeScreen;
    public unnamed.f vservAdBanner;
    /**
     * Static so MenuScreen and SelectionScreen can draw it directly; it stays null, and no banner
     * is drawn, until an image ad arrives.
     */
    public static Image adImage;
    public String strAdVser;
    public static boolean adsEnabled = true;

    // Ad service identifiers.

    private String appId = "YOUR_APP_ID";
    private String zoneId = "YOUR_ZONE_ID";

    protected void startApp() {
        // A fresh table is built on each call; startApp, exitApp and showMidAd differ only in
        // showAt and proceedTime.
        Hashtable vservAdOptionsNew = new Hashtable();
        vservAdOptionsNew.put("zoneId", zoneId);
        vservAdOptionsNew.put("showAt", "start");
        vservAdOptionsNew.put("viewMandatory", "false");
        vservAdOptionsNew.put("proceedTime", "30");
        new unnamed.b(this, vservAdOptionsNew);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void resumeMainApp() {
        Display.getDisplay(this).setCurrent(resumeScreen);
    }

    public void vservAdFailed(Object adObject) {
    }

    /**
     * Only results whose a() string is image or text are kept: an image replaces adImage, text
     * goes to strAdVser, and anything else is ignored.
     */
    public void vservAdReceived(Object adObject) {
        if (!((unnamed.f) adObject).a().equals("image")) {
            if (!((unnamed.f) adObject).a().equals("text")) {
                return;
            }
            strAdVser = (String) ((unnamed.f) adObject).a_4();
            return;
        }
        adImage = (Image) ((unnamed.f) adObject).a_4();
    }

    /**
     * This does not end the app itself; it only hands an end-position options table to b.
     */
    public void exitApp() {
        Hashtable vservAdOptionsNew = new Hashtable();
        vservAdOptionsNew.put("zoneId", zoneId);
        vservAdOptionsNew.put("showAt", "end");
        vservAdOptionsNew.put("viewMandatory", "false");
        vservAdOptionsNew.put("proceedTime", "30");
        new unnamed.b(this, vservAdOptionsNew);
    }

    // Requests a new banner ad.

    final void loadAdBanner() {
        vservAdBanner = new unnamed.f(this);
        vservAdBanner.a_2();
    }

    public void quit() {
        destroyApp(false);
        notifyDestroyed();
    }

    public void constructorMainApp() {
        // GameView comes first because the screens' paint and input code reach it through
        // midlet.gameLogic, and MenuScreen's constructor sets the static topOffset that
        // SelectionScreen's layout reads.
        gameLogic = new GameView(this);
        menuScreen = new MenuScreen(this);
        gameScreen = new GameCanvas(this);
        selectionScreen = new SelectionScreen(this);

        // Start the periodic game task.

        if (timer == null) {
            // The null check keeps repeated calls from starting a second timer.
            timer = new Timer();
            timer.schedule(new EnemySpawnTask(this, menuScreen, gameScreen), 10, timerPeriod);
        }
    }

    // This method shows the on-screen selection screen.

    final void showSelectionScreen() {
        // Resetting the three fields makes every entry start on the actor choice with the confirm
        // target active; SelectionScreen's back code relies on this to return from the track
        // choice.
        selectionScreen.phase = 0;
        selectionScreen.selection = 1;
        selectionScreen.cursor = 0;
        Display.getDisplay(this).setCurrent(selectionScreen);
    }

    // This method shows the on-screen game screen.

    final void showGameScreen() {
        // screenState is set before the switch, so a mid ad shown during play resumes the game
        // screen.
        screenState = GAME_STATE;
        gameScreen.startGame();
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    // This method shows the on-screen menu screen.

    final void showMenuScreen() {
        screenState = MENU_STATE;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    public void startMainApp() {

        // Set the screen state and the app mode.

        screenState = MENU_STATE;
        appMode = 1;

        // Set the current display.

        Display.getDisplay(this).setCurrent(menuScreen);

        Hashtable appwizAdOptions = new Hashtable();

        appwizAdOptions.put("appId", appId);
        new unnamed.a(this, appwizAdOptions);

        // Get the vserv banner ad.

        vservAdBanner = new unnamed.f(this);
        vservAdBanner.a_2();
    }

    public void showMidAd() {
        // If screenState is neither value, resumeScreen keeps its previous screen.
        if (screenState == MENU_STATE) {
            resumeScreen = menuScreen;
        } else if (screenState == GAME_STATE) {
            resumeScreen = gameScreen;
        }
        Hashtable vservAdOptionsNew = new Hashtable();
        vservAdOptionsNew.put("zoneId", zoneId);
        vservAdOptionsNew.put("showAt", "mid");
        vservAdOptionsNew.put("viewMandatory", "false");
        vservAdOptionsNew.put("proceedTime", "15");
        new unnamed.b(this, vservAdOptionsNew);

    }
}
