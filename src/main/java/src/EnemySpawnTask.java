/*
 * Periodic task that repaints the menu view and the game canvas on every run and asks the midlet
 * to load a banner every bannerInterval runs. While ads are enabled it counts runs toward
 * midAdThreshold, then rolls a chance to show a mid-game ad. Showing one sets Midlet.appMode to 2
 * and doubles the wait before the next roll.
 */
package src;

import java.util.Random;
import java.util.TimerTask;

public final class EnemySpawnTask extends TimerTask 
{
    
    private MenuScreen view;
    private GameCanvas canvas;
    private int bannerInterval;
    private int tickCounter = 5;
    private Midlet midlet;
    private int midAdCounter = 0;
    private int midAdThreshold;
    
    public EnemySpawnTask(final Midlet midlet,final MenuScreen view,final GameCanvas canvas) 
    {
       
        this.view = view;
        this.canvas = canvas;
        this.midlet = midlet;
        // Periods are in runs: if the task runs every timerPeriod milliseconds, a timerPeriod of
        // 100 gives bannerInterval 120 and midAdThreshold 900; a timerPeriod of zero would throw
        // here.
        this.bannerInterval = 12000 / Midlet.timerPeriod;
      
        this.midAdThreshold = 90000 / Midlet.timerPeriod;


    }
    
    private static boolean rollMidAdChance() 
    {
        // The roll lies in 1..99 and returns true for 21..49, 29 values out of 99; the rare
        // Integer.MIN_VALUE case gives a negative roll, which also returns false.
        final int midAdRoll = 1 + Math.abs(new Random().nextInt()) % 99;

        if (midAdRoll > 20 && midAdRoll < 50) {
            
            return true;
        }
        return false;
    }
    
    public final void run() {

       
            this.view.repaint();
            this.canvas.repaint();
            ++this.tickCounter;

            // The test is for equality and tickCounter starts at 5, so the first banner load comes
            // after bannerInterval minus 5 runs, and bannerInterval must exceed 5 to match at all.
            if (bannerInterval == this.tickCounter) 
            {
                this.tickCounter = 0;
                midlet.loadAdBanner();

            }
            
            if(Midlet.adsEnabled){
            
            ++this.midAdCounter;

            if (this.midAdCounter >= midAdThreshold && Midlet.appMode == 1) {
                // Resetting before the roll keeps the mode-2 block below from firing in the same
                // run after showMidAd switches appMode to 2.
                this.midAdCounter = 0;

                if (rollMidAdChance()) {

                    showMidAd();
                }
            }

            if (this.midAdCounter >= midAdThreshold && Midlet.appMode == 2) {
                this.midAdCounter = 0;

                if (rollMidAdChance()) {
                    showMidAd();
                }
            }

            }
    }
    
    private void showMidAd(){

       midlet.showMidAd();
       
        Midlet.appMode = 2;
        midAdThreshold = 180000 / Midlet.timerPeriod;
    }
}
