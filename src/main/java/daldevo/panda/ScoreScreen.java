/*
 * Shows the best time as digit sprites over the shared frame and lets the player leave, or open
 * the reset panel. setTime must run before paint for the digits to match. paint works out the
 * sprite positions from the canvas offset on every call. handleKey either moves to the canvas's
 * next state or switches to RESET_PANEL.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScoreScreen {
    private GameCanvas canvas;
    private BaseScreen frame;
    private int time;
    private Image honorImage;
    private Sprite recDigitSprite;
    private Image resetImage;
    private int[] recDigits;
    private int[] recDigitX;
    private int recDigitY;

    public ScoreScreen(GameCanvas canvas, BaseScreen frame) {
        this.canvas = canvas;
        this.frame = frame;
        try {
            honorImage = Image.createImage("/daldevo/panda/honor");
            // Each sprite frame is 30 by 45. The values in recDigits are used directly as frame
            // indices, frame 10 stands in when time is zero, and frame 11 is painted once before
            // the digit loop.
            recDigitSprite = new Sprite(Image.createImage("/daldevo/panda/recdigit"), 30, 45);
            resetImage = Image.createImage("/daldevo/panda/reset");
        }
        catch (IOException e) {e.printStackTrace();}
        recDigits = new int[3];
        recDigitX = new int[3];
    }

    // splits the time in milliseconds into minutes, tens of seconds and seconds
    public final void setTime(int time) {
        this.time = time;
        // Example: 125000 ms is 125 seconds, which gives minutes 2, tens 0 (5 / 10) and seconds 5.
        recDigits[0] = time / 1000 / 60;
        recDigits[1] = time / 1000 % 60 / 10;
        recDigits[2] = time / 1000 % 60 % 10;
    }

    public final void paint(Graphics g) {
        // The minutes digit sits at +60, and the two seconds digits at +120 and +150, so the last
        // two 30-wide frames touch each other.
        recDigitX[0] = canvas.getOffsetX() + 60;
        recDigitX[1] = canvas.getOffsetX() + 120;
        recDigitX[2] = canvas.getOffsetX() + 150;
        recDigitY = (GameCanvas.screenHeight - recDigitSprite.getHeight()) / 2;

        frame.paint(g);
        g.setColor(0xbc8cbf);
        g.fillRect(canvas.getOffsetX() + 40, canvas.getOffsetY() + 85, 160, 150);
        g.setColor(0xffffff);
        g.fillRect(canvas.getOffsetX() + 42, canvas.getOffsetY() + 103, 156, 130);
        g.drawImage(honorImage, (GameCanvas.screenWidth - honorImage.getWidth()) / 2, canvas.getOffsetY() + 87, 0);
        recDigitSprite.setFrame(11);
        // Frame 11 goes at +90, which fills the gap between the minutes digit (ending at +90) and
        // the tens digit at +120.
        recDigitSprite.setPosition(recDigitX[0] + 30, recDigitY);
        recDigitSprite.paint(g);
        for (int i=0; i < recDigits.length; i++) {
            // Zero time draws frame 10 in all three slots instead of the split digits.
            if (time == 0) {
                // no record yet: placeholder frame
                recDigitSprite.setFrame(10);
                recDigitSprite.setPosition(recDigitX[i], recDigitY);
                recDigitSprite.paint(g);
            }
            else {
                recDigitSprite.setFrame(recDigits[i]);
                recDigitSprite.setPosition(recDigitX[i], recDigitY);
                recDigitSprite.paint(g);
            }
        }
        // The reset image shows under exactly the conditions that let handleKey treat the left
        // soft key as reset.
        if (canvas.getNextState() == GameCanvas.SCROLL_LIST ||
            canvas.getNextState() == GameCanvas.MENU_LIST) {
            if (canvas.getSavedScore() != 0) {
                g.drawImage(resetImage, canvas.getOffsetX() + 2, canvas.getClipBottom() - resetImage.getHeight() - 2, 0);
            }
        }
    }

    public final void handleKey(int keyCode, int gameAction) {
        // FIRE and the right soft key leave. Any other key can only trigger a reset, and
        // otherwise does nothing.
        if (gameAction != Canvas.FIRE && keyCode != FullCanvas.KEY_SOFTKEY2) {
            // reset is offered only on the way back to a level menu with a saved record
            if ((canvas.getNextState() == GameCanvas.SCROLL_LIST
                    || canvas.getNextState() == GameCanvas.MENU_LIST)
                    && canvas.getSavedScore() != 0 && keyCode == FullCanvas.KEY_SOFTKEY1) {
                canvas.showResetHonor();
                canvas.setState(GameCanvas.RESET_PANEL);
            }
            return;
        }
        // Reached only for FIRE or the right soft key.
        canvas.setState(canvas.getNextState());
    }
}
