/*
 * Stand-in for the ad SDK (package unnamed), not the SDK itself: the banner ad. A request answers
 * at once with a blank banner-sized image; a click opens no browser and asks for a fresh banner.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class f {

    public boolean a_25;

    private d listener;
    private Image banner;

    public f(d listener) {
        this.listener = listener;
    }

    // Requests a banner.

    public void a_2() {
        banner = Image.createImage(240, 50);
        a_25 = true;
        listener.vservAdReceived(this);
    }

    // The kind of ad received.

    public String a() {
        return "image";
    }

    // The ad received.

    public Object a_4() {
        return banner;
    }

    // A click on the banner.

    public void b() {
        a_2();
    }
}
