/*
 * Shows the save prompt screen: a centered background image, the PromptMenu rows, and two soft-key
 * labels in the bottom corners. handleKey sends UP, DOWN, 2 and 8 to the menu, FIRE and the left
 * soft key to select, and the right soft key back to the canvas's stored next state; onKeyReleased
 * ends a held move. Each paint first runs the menu's held-key repeat step and then marks it
 * confirmed for the next paint.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SettingsScreen {
    private GameCanvas canvas;
    private Image background;
    private Image leftImage;
    private Image rightImage;
    private Sprite promptSprite;
    private PromptMenu prompt;

    public SettingsScreen(GameCanvas canvas, Image background, Image left, Image right) {
        this.canvas     = canvas;
        this.background = background;
        this.leftImage  = left;
        this.rightImage = right;

        try {
            // The sheet is cut into 134x16 frames, which sets the row height used by PromptMenu.
            this.promptSprite = new Sprite(Image.createImage("/daldevo/panda/saveprompt"), 134, 16);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.prompt == null) {
            this.prompt = new PromptMenu(this.canvas, this.promptSprite);
        }
    }

    public final void paint(final Graphics g) {
        // The repeat runs only when a key is held and a paint has already followed its press.
        if (this.prompt.isKeyHeld() && this.prompt.isConfirmed()) {
            this.prompt.moveSelection();
        }

        (g).setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.drawImage(this.background, (GameCanvas.screenWidth - this.background.getWidth()) / 2,
                (GameCanvas.screenHeight - this.background.getHeight()) / 2, 0);

        this.prompt.paint(g);
        
        g.drawImage(this.leftImage, this.canvas.getOffsetX() + 2,
           this.canvas.getClipBottom() - this.leftImage.getHeight() - 2, 0);

        g.drawImage(this.rightImage,
           this.canvas.getClipRight() - this.rightImage.getWidth() - 2,
           this.canvas.getClipBottom() - this.rightImage.getHeight() - 2, 0);

        // Arms the repeat for the next paint.
        this.prompt.markConfirmed(true);
    }

    public final void handleKey(final int keyCode, final int action) {

        switch (action) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
                // The game action is passed as the key code; PromptMenu compares it against the
                // same Canvas constants.
                this.prompt.onKey(action);
                break;

            case Canvas.FIRE:
                this.prompt.select();
                break;

            default:
        }


        switch (keyCode) {
            // Closes the screen: selection back to entry 1, News and exit flags off, back to the
            // stored next state.
            case FullCanvas.KEY_SOFTKEY2:
                // Closes the screen without saving: selection back to entry 1, News and exit flags
                // off, then back to the stored next state.
                this.prompt.reset(1);
                this.canvas.setNewsAfterPrompt(false);
                this.canvas.setExitAfterPrompt(false);
                this.canvas.setState(this.canvas.getNextState());
                break;

            case FullCanvas.KEY_SOFTKEY1:
                this.prompt.select();
                break;
        }
    }

    public final void onKeyReleased(final int action) {
        switch (action) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
                this.prompt.onKeyReleased(action);
                break;
        }
    }



}
