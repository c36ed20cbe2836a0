/*
 * Timer task for one frame: while GameCanvas.countdownDone is set, it moves objects and then checks
 * collisions against the new positions, and it advances the four static animation sprites only
 * during flapUp or flapDown; option bounds, tick and refresh run on every call.
 */
package src;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {

    private GameCanvas game;

    public GameTickTask(GameCanvas hydroDashCanvas) {
        game = hydroDashCanvas;
    }

    public final void run() {
        if (GameCanvas.countdownDone) {
            game.updatePositions();
            game.checkCollisions();
            if (GameCanvas.flapUp || GameCanvas.flapDown) {
                GameView.animSprite0.nextFrame();
                GameView.animSprite1.nextFrame();
                GameView.animSprite2.nextFrame();
                GameView.animSprite3.nextFrame();
            } 

        }
        
        game.updateOptionBounds();
        game.tick();
        game.refresh();
    }

}
