/*
 * Animates a splash frame by frame and, once enough frames have been painted, picks the first
 * interactive state based on screen size. Each paint advances frameCount, so the timing depends on
 * how often the canvas repaints.
 */
package daldevo.panda;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen {
    private GameCanvas canvas;
    private Image logo;
    private Image badge;
    private int frameCount;
    private int blinkCounter;

    public SplashScreen(GameCanvas canvas, Image splashLogo, Image deviceBadge) {
        this.canvas = canvas;
        this.logo = splashLogo;
        this.badge = deviceBadge;
        frameCount = 0;
        blinkCounter = 0;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight);
        g.setColor(0xffffff);
        g.fillRect(canvas.getOffsetX(), canvas.getOffsetY(), 240, 320);
        frameCount++;
        g.drawImage(logo, (canvas.screenWidth - logo.getWidth()) / 2, (canvas.screenHeight - logo.getHeight()) / 2, 0);
        // After frame 6 the badge blinks: it is drawn while blinkCounter rises to 3, then hidden
        // until frameCount is a multiple of 3, when the counter resets. Frames 7 to 9 show it, 10
        // to 12 hide it, and 13 to 15 show it again.
        if (frameCount > 6) {
            if (blinkCounter < 3) {
                blinkCounter++;
                g.drawImage(badge, (canvas.getClipRight() - badge.getWidth()) - 10, (canvas.getClipBottom() - badge.getHeight()) - 10, 0);
            } else if (frameCount % 3 == 0) {
                blinkCounter = 0;
            }
        }
        if (frameCount > 33) {
            // the game needs at least a 240x320 screen in either orientation
            if ((canvas.screenWidth >= 240 && canvas.screenHeight >= 320)
                    || (canvas.screenWidth >= 320 && canvas.screenHeight >= 240)) {
                canvas.showOptionPanel();
                // A 320 by 240 screen shows SCREEN_WARNING first, with SOUND_QUESTION stored as
                // the next state.
                if(canvas.screenHeight >= 320){
                    canvas.setState(GameCanvas.SOUND_QUESTION);
                }
                else{
                    canvas.setNextState(GameCanvas.SOUND_QUESTION);
                    canvas.resetTimer();
                    canvas.setState(GameCanvas.SCREEN_WARNING);
                }
            } else {
                // Smaller screens stay on the splash and keep counting frames.
                canvas.setState(GameCanvas.SPLASH);
            }
        }
    }
}
