/*
 * A level list screen. It draws a centred background, the LevelMenu it owns and a button image at
 * the bottom left, and passes keys on to that menu. paint also drives repeated movement: when the
 * menu reports both a held key and the confirmed flag, the selection moves once per frame.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollList {
    private GameCanvas canvas;
    private Image background;
    private Image buttonImage;
    private LevelMenu menu;

    public ScrollList(GameCanvas canvas, Sprite sprite, Image background, Image buttonImage) {
        this.canvas = canvas;
        this.background = background;
        this.buttonImage = buttonImage;
        // The menu is created here and belongs to this list. setSelection forwards to it.
        menu = new LevelMenu(canvas, sprite);
    }

    public final void paint(Graphics g) {
        if (menu.isKeyHeld()) {
            if (menu.isConfirmed()) {
                // One move per paint call while both checks hold, so the repeat speed follows the
                // frame rate.
                menu.moveSelection();
            }
        }
        g.setColor(0x0000000);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.drawImage(background, (GameCanvas.screenWidth - background.getWidth()) / 2, (GameCanvas.screenHeight - background.getHeight()) / 2, 0);
        menu.paint(g);
        g.drawImage(buttonImage, canvas.getOffsetX() + 2, canvas.getClipBottom() - buttonImage.getHeight() - 2, 0);
        // Set after drawing, so the check at the top of the next paint sees the flag that this
        // frame set.
        menu.markConfirmed(true);
    }

    public final void handleKey(int keyCode, int gameAction) {
        switch (gameAction) {
            case Canvas.FIRE:
                menu.select();
                break;
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
                menu.onKey(gameAction);
                break;
        }

        // The left soft key selects as well as FIRE. A key that matches both calls select
        // twice.
        switch (keyCode) {
            case FullCanvas.KEY_SOFTKEY1:
                menu.select();
                break;
        }
    }

    /**
     * Only these four codes are forwarded to the menu; all other releases are ignored.
     */
    public final void onKeyReleased(int keyCode) {
        switch (keyCode) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
                menu.onKeyReleased(keyCode);
                break;
        }
    }


    public final void setSelection(int item) {
        menu.setSelected(item);
    }
}
