/*
 * MIDlet entry point that builds one GameCanvas in the constructor and shows it whenever the
 * platform starts or resumes the application. Game code can end the application through
 * exitMidlet.
 */
package daldevo.panda;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class PandaMidlet extends MIDlet {
    private static PandaMidlet instance;
    private static GameCanvas canvas;

    public PandaMidlet() {
        instance = this;
        try {
            canvas = new GameCanvas(instance);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }

    public void exitMidlet() {
        try {
            destroyApp(true);
            // notifyDestroyed tells the platform the MIDlet has ended by itself, so the platform
            // does not call destroyApp again.
            notifyDestroyed();
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }
    }
}
