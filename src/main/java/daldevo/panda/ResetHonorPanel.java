/*
 * Shows the reset dialog over the frame background, with a tick icon at bottom-left and a back
 * icon at bottom-right. Up and down go to a MainMenu built on the resethonor sprite (150 by 16
 * frames), FIRE or the left soft key selects, and the right soft key returns to the score summary.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ResetHonorPanel {

    private GameCanvas canvas;
    private BaseScreen frameBackground;
    private Image leftIcon;
    private Image rightIcon;
    private Sprite resetSprite;
    private MainMenu resetDialog;

    public ResetHonorPanel(GameCanvas game, BaseScreen menu, Image leftImage, Image rightImage) {
        this.canvas = game;
        this.frameBackground = menu;
        this.leftIcon = leftImage;
        this.rightIcon = rightImage;
        try {
            this.resetSprite = new Sprite(Image.createImage("/daldevo/panda/resethonor"), 150, 16);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.resetDialog == null) {
            this.resetDialog = new MainMenu(this.canvas, this.resetSprite);
        }
    }

    /**
     * moveSelection is called once per paint while both isKeyHeld and isConfirmed report true, and
     * every paint ends with markConfirmed(true).
     */
    public final void drawPanel(Graphics g) {
        if (this.resetDialog.isKeyHeld() && this.resetDialog.isConfirmed()) {
            this.resetDialog.moveSelection();
        }
        this.frameBackground.paint(g);
        this.resetDialog.paint(g);
        // Both icons sit 2 pixels inside the bottom corners of the centred 240 by 320 area,
        // matching the soft keys handled below.
        g.drawImage(leftIcon,
                canvas.getOffsetX() + 2,
                canvas.getClipBottom() - leftIcon.getHeight() - 2,
                0);
        g.drawImage(rightIcon,
                canvas.getClipRight() - rightIcon.getWidth() - 2,
                canvas.getClipBottom() - rightIcon.getHeight() - 2,
                0);
        this.resetDialog.markConfirmed(true);
    }

    public final void handleKeyEvent(int keyCode, int gameAction) {
        switch (gameAction) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8: {
                this.resetDialog.onKey(gameAction);
                break;
            }
            case Canvas.FIRE: {
                this.resetDialog.select();
                break;
            }
        }
        // The right soft key goes back to SCORE_SUMMARY, whose screen GameCanvas still holds, and
        // calls reset(2) on the dialog on the way out.
        switch (keyCode) {
            case FullCanvas.KEY_SOFTKEY2: {
                canvas.setState(GameCanvas.SCORE_SUMMARY);
                resetDialog.reset(2);
                break;
            }
            case FullCanvas.KEY_SOFTKEY1: {
                resetDialog.select();
                return;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Only vertical releases reach the dialog, matching the presses forwarded above.
     */
    public final void handleKeyReleased(int gameAction) {
        switch (gameAction) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8: {
                resetDialog.onKeyReleased(gameAction);
                break;
            }
        }
    }
}
