/*
 * Full-screen wrapper around a GameMenu with hints for both soft keys. paint replays a held arrow
 * through the menu, clears the screen, draws the background, menu and hints, then marks the menu
 * confirmed. handleKey routes arrows and FIRE, and then also checks the soft keys.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SoftKeyMenuScreen {
    private GameCanvas canvas;
    private Image background;
    private Image leftKeyImage;
    private Image rightKeyImage;
    private GameMenu menu;

    public SoftKeyMenuScreen(GameCanvas canvas, Sprite sprite, Image background, Image leftKeyImage, Image rightKeyImage) {
        this.canvas = canvas;
        this.background = background;
        this.leftKeyImage = leftKeyImage;
        this.rightKeyImage = rightKeyImage;
        this.menu = new GameMenu(canvas, sprite);
    }

    public final void paint(Graphics g) {
        if (menu.isKeyHeld() && menu.isConfirmed()) {
            menu.moveSelection();
        }
        g.setColor(0);
        g.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight);
        g.drawImage(background, (canvas.screenWidth - background.getWidth()) / 2, (canvas.screenHeight - background.getHeight()) / 2, 0);
        menu.paint(g);
        g.drawImage(leftKeyImage, canvas.getOffsetX() + 2, (canvas.getClipBottom() - leftKeyImage.getHeight()) - 2, 0);
        // Right hint aligned 2 pixels in from the clip's right and bottom edges.
        g.drawImage(rightKeyImage, (canvas.getClipRight() - rightKeyImage.getWidth()) - 2, (canvas.getClipBottom() - rightKeyImage.getHeight()) - 2, 0);
        menu.markConfirmed(true);
    }

    public final void handleKey(int keyCode, int gameAction) {
        switch (gameAction) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
                menu.onKey(gameAction);
                break;
            case Canvas.FIRE:
                menu.select();
                break;
        }
        switch (keyCode) {
            // The right soft key leaves without choosing: the highlight goes back to item 1 and
            // the state becomes LEVEL_RUNNING, with no next state stored.
            case FullCanvas.KEY_SOFTKEY2:
                menu.reset();
                canvas.setState(GameCanvas.LEVEL_RUNNING);
                return;
            case FullCanvas.KEY_SOFTKEY1:
                // The left soft key acts like FIRE; a FIRE event carrying this key code would
                // select twice.
                menu.select();
                return;
            default:
        }
    }

    /**
     * Only the four navigation codes are forwarded, and they end the held-arrow repeat.
     */
    public final void onKeyReleased(int keyCode) {
        switch (keyCode) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
                menu.onKeyReleased(keyCode);
                return;
            default:
        }
    }
}
