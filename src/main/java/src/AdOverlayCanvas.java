/*
 * Full-screen canvas that shows the midlet's ad image centred, with the click and skip images from
 * midlet.gameLogic in the bottom corners. Key -6, or a release outside the skip button, asks for a
 * fresh banner through refreshAdBanner. Key -7, or a release on the skip button, puts the
 * controller back on the screen it saved.
 */
package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AdOverlayCanvas extends Canvas {

    private Midlet midlet;
    private GameCanvas controller;

    public AdOverlayCanvas(Midlet midlet, GameCanvas controller) {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.midlet = midlet;
        this.controller = controller;
    }
    
    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (midlet.vservAdBanner.a_25 && Midlet.adImage != null) {
           g.drawImage(Midlet.adImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
		
		 g.drawImage(midlet.gameLogic.clickImage, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		 g.drawImage(midlet.gameLogic.skipImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case -6:
	             midlet.gameLogic.refreshAdBanner();
                break;

            case -7:
                restoreState();
                break;
        }
    }

    public final void pointerReleased(int x, int y) {
        // a release on the skip button leaves the overlay, anywhere else refreshes the ad
        if (x <= getWidth() - midlet.gameLogic.skipImage.getWidth() || y <= getHeight() - midlet.gameLogic.skipImage.getHeight()) {
            midlet.gameLogic.refreshAdBanner();
        } else {
            restoreState();
        }

       
    }

    private void restoreState() {
        // Only copies savedScreen back into screen, so the controller must have stored savedScreen
        // before switching to this overlay.
        controller.screen = controller.savedScreen;
    }
}
