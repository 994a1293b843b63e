/*
 * Full-screen wrapper that paints a centred background, an OptionMenu and a soft-key image, and
 * routes key events into that menu. Each paint first lets the menu repeat its last move if an
 * arrow is still held and confirmed. It then draws and marks the menu confirmed, so auto-repeat
 * starts on the frame after the press.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen {
    private GameCanvas canvas;
    private Image background;
    private Image softKeyImage;
    private OptionMenu menu;

    public MenuScreen(GameCanvas canvas, Sprite sprite, Image background, Image softKeyImage) {
        this.canvas = canvas;
        this.background = background;
        this.softKeyImage = softKeyImage;
        this.menu = new OptionMenu(canvas, sprite);
    }

    public final void paint(Graphics g) {
        // Runs before drawing so the new highlight shows in this same frame.
        if (menu.isKeyHeld() && menu.isConfirmed()) {
            menu.moveSelection();
        }
        g.setColor(0);
        g.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight);
        g.drawImage(background, (canvas.screenWidth - background.getWidth()) / 2, (canvas.screenHeight - background.getHeight()) / 2, 0);
        menu.paint(g);
        // Soft-key hint placed 2 pixels in from the left offset and from the clip bottom.
        g.drawImage(softKeyImage, canvas.getOffsetX() + 2, (canvas.getClipBottom() - softKeyImage.getHeight()) - 2, 0);
        menu.markConfirmed(true);
    }

    /**
     * The left soft key selects here as well as FIRE. A FIRE press whose key code is the left soft
     * key would call select twice.
     */
    public final void handleKey(int keyCode, int gameAction) {
        switch (gameAction) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
                // Passes the game action rather than the raw key code, so the menu's lastKey holds
                // the game action.
                menu.onKey(gameAction);
                break;
            case Canvas.FIRE:
                menu.select();
                break;
        }
        // Checked after gameAction, so both paths may run for one event.
        switch (keyCode) {
            case FullCanvas.KEY_SOFTKEY1:
                menu.select();
                return;
            default:
        }
    }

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

    /**
     * Forwards to OptionMenu.setSelected, which stores the value unchecked.
     */
    public final void setSelection(int section) {
        menu.setSelected(section);
    }
}
