/*
 * Periodic task that repaints the menu view and the game canvas on every run and asks the midlet
 * to load a banner every spawnInterval runs. While ads are enabled it counts runs toward
 * spawnThreshold, then rolls a chance to show a mid-game ad. Showing one sets Midlet.appMode to 2
 * and doubles the wait before the next roll.
 */
package src;

import java.util.Random;
import java.util.TimerTask;

public final class EnemySpawnTask extends TimerTask 
{
    
    private MenuScreen view;
    private GameCanvas canvas;
    private int spawnInterval;
    private int tickCounter = 5;
    private Midlet midlet;
    private int enemyCounter = 0;
    private int spawnThreshold;
    
    public EnemySpawnTask(final Midlet midlet,final MenuScreen view,final GameCanvas canvas) 
    {
       
        this.view = view;
        this.canvas = canvas;
        this.midlet = midlet;
        // Periods are in runs: if the task runs every timerPeriod milliseconds, a timerPeriod of
        // 100 gives spawnInterval 120 and spawnThreshold 900; a timerPeriod of zero would throw
        // here.
        this.spawnInterval = 12000 / Midlet.timerPeriod;
      
        this.spawnThreshold = 90000 / Midlet.timerPeriod;


    }
    
    private static boolean rollSpawnChance() 
    {
        // The roll lies in 1..99 and returns true for 21..49, 29 values out of 99; the rare
        // Integer.MIN_VALUE case gives a negative roll, which also returns false.
        final int spawnRoll = 1 + Math.abs(new Random().nextInt()) % 99;

        if (spawnRoll > 20 && spawnRoll < 50) {
            
            return true;
        }
        return false;
    }
    
    public final void run() {

       
            this.view.repaint();
            this.canvas.repaint();
            ++this.tickCounter;

            // The test is for equality and tickCounter starts at 5, so the first banner load comes
            // after spawnInterval minus 5 runs, and spawnInterval must exceed 5 to match at all.
            if (spawnInterval == this.tickCounter) 
            {
                this.tickCounter = 0;
                midlet.loadAdBanner();

            }
            
            if(Midlet.adsEnabled){
            
            ++this.enemyCounter;

            if (this.enemyCounter >= spawnThreshold && Midlet.appMode == 1) {
                // Resetting before the roll keeps the mode-2 block below from firing in the same
                // run after triggerSpawn switches appMode to 2.
                this.enemyCounter = 0;

                if (rollSpawnChance()) {

                    triggerSpawn();
                }
            }

            if (this.enemyCounter >= spawnThreshold && Midlet.appMode == 2) {
                this.enemyCounter = 0;

                if (rollSpawnChance()) {
                    triggerSpawn();
                }
            }

            }
    }
    
    private void triggerSpawn(){

       midlet.showMidAd();
       
        Midlet.appMode = 2;
        spawnThreshold = 180000 / Midlet.timerPeriod;
    }
}
