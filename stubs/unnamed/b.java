/*
 * Stand-in for the ad SDK (package unnamed), not the SDK itself: the full-screen ad. It shows no
 * ad and hands control straight back to the MIDlet, as the option "showAt" says: "start" builds
 * and starts the app, "mid" resumes it and "end" quits it.
 */
package unnamed;

import java.util.Hashtable;

public class b {

    public b(e app, Hashtable options) {
        String showAt = (String) options.get("showAt");
        if ("start".equals(showAt)) {
            app.constructorMainApp();
            app.startMainApp();
        } else if ("mid".equals(showAt)) {
            app.resumeMainApp();
        } else if ("end".equals(showAt)) {
            app.quit();
        }
    }
}
