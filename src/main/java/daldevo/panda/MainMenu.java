/*
 * Offers a two-way choice drawn as a five-row column of sprite frames. Either choice leads to
 * GameCanvas.SCORE_SUMMARY, and the first also calls resetProgress beforehand. It follows the same
 * press, repeat and release pattern as the other menus, wrapping between the two items. It puts
 * the highlight back on item 2 after each accepted choice.
 */
package daldevo.panda;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class MainMenu {
    private GameCanvas canvas;
    private Sprite sprite;
    /**
     * Either 1 or 2; starts at 2, so the default choice leaves progress untouched.
     */
    private int selected;
    private boolean keyHeld;
    private boolean confirmed;

    private int lastKey;
    private int itemHeight;
    private int itemX;
    private int startY;
    private int itemY;

    public MainMenu(GameCanvas canvas, Sprite sprite) {
        this.canvas = canvas;
        this.sprite = sprite;
        this.selected = 2;
        this.keyHeld = false;
        this.confirmed = false;
        this.itemHeight = this.sprite.getHeight();
    }

    final void paint(Graphics g) {
        itemX = (canvas.screenWidth - sprite.getWidth()) / 2;
        // Five rows using frames 0, 6, 2, 4 and 1 from top to bottom. With 20-pixel rows on 320
        // pixels, startY = (320 - 100) / 2 = 110.
        startY = (canvas.screenHeight - itemHeight * 5) / 2;
        itemY = startY;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(0);
        sprite.paint(g);
        itemY += itemHeight;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(6);
        sprite.paint(g);
        itemY += itemHeight;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(2);
        sprite.paint(g);
        itemY += itemHeight;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(4);
        sprite.paint(g);
        itemY += itemHeight;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(1);
        sprite.paint(g);
        itemY = startY;
        // Item 1 sits on row 2 and item 2 on row 3, so row 1 is never highlighted; selected 1
        // gives itemY = 110 + 40 = 150 with frame 3.
        switch (selected) {
            case 1:
                itemY += (itemHeight << 1);
                sprite.setFrame(3);
                break;
            case 2:
                itemY += (itemHeight * 3);
                sprite.setFrame(5);
                break;
            default:
        }
        sprite.setPosition(itemX, itemY);
        sprite.paint(g);
    }

    /**
     * With only two items, up and down both toggle: up from 1 wraps to 2 and down from 2 wraps to
     * 1.
     */
    public final void onKey(int keyCode) {
        lastKey = keyCode;
        switch (keyCode) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                keyHeld = true;
                confirmed = false;
                selected--;
                if (selected < 1) {
                    selected = 2;
                    return;
                }
                return;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                keyHeld = true;
                confirmed = false;
                selected++;
                if (selected > 2) {
                    selected = 1;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void onKeyReleased(int keyCode) {
        switch (keyCode) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
                keyHeld = false;
                confirmed = false;
                return;
            default:
        }
    }

    public final void moveSelection() {
        switch (lastKey) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                selected--;
                if (selected < 1) {
                    selected = 2;
                    return;
                }
                return;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                selected++;
                if (selected > 2) {
                    selected = 1;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void select() {
        if (!keyHeld) {
            // resetProgress runs only for item 1; item 2 reaches the same state with nothing
            // reset.
            if (selected == 1) {
                canvas.resetProgress();
            }
            canvas.setState(GameCanvas.SCORE_SUMMARY);
            // Restores the default so the next visit starts on item 2.
            selected = 2;
        }
    }

    public final boolean isKeyHeld() {
        return this.keyHeld;
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    public final void markConfirmed(boolean flag) {
        confirmed = true;
    }

    /**
     * Puts the highlight back on item 2.
     */
    public final void reset(int i) {
        selected = 2;
    }
}
