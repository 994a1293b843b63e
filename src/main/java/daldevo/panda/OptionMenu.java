/*
 * Drives an eight-item menu drawn as a ten-row column of sprite frames and maps each item to a
 * GameCanvas state. These include a new or continued game through LOADING and leaving through
 * EXIT_APPLICATION. MenuScreen owns it: handleKey feeds onKey and select, and onKeyReleased ends a
 * held arrow. paint replays lastKey through moveSelection once markConfirmed has run after the
 * press. select is ignored while an arrow is held; otherwise it first records the current state as
 * the canvas's next state.
 */
package daldevo.panda;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class OptionMenu {
    private GameCanvas canvas;
    private Sprite sprite;
    /**
     * 1-based highlighted item from 1 to 8; onKey and moveSelection wrap it, while setSelected
     * writes it unchecked.
     */
    private int selected;
    /**
     * True from an arrow press until its release; it gates both the auto-repeat and select.
     */
    private boolean keyHeld;
    /**
     * Reset to false on press and release and set after each paint, so the first frame after a
     * press does not move the selection twice.
     */
    private boolean confirmed;

    /**
     * Last key given to onKey; moveSelection replays it.
     */
    private int lastKey;
    private int itemHeight;
    private int itemX;
    private int startY;
    private int itemY;

    public OptionMenu(GameCanvas canvas, Sprite sprite) {
        this.canvas = canvas;
        this.sprite = sprite;
        this.selected = 1;
        this.keyHeld = false;
        this.confirmed = false;
        this.itemHeight = this.sprite.getHeight();
    }

    final void paint(Graphics g) {
        itemX = (canvas.screenWidth - sprite.getWidth()) / 2;
        // Ten rows centred; with 20-pixel frames on a 320-pixel screen, startY = (320 - 200) / 2 =
        // 60.
        startY = (canvas.screenHeight - itemHeight * 10) / 2;
        itemY = startY;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(0);
        sprite.paint(g);
        // Rows 1 to 8 use frames 2, 4, up to 16, each two above the last; row 9 then gets frame 1.
        for (int i = 0; i < 8; i++) {
            itemY += itemHeight;
            sprite.setPosition(itemX, itemY);
            sprite.setFrame(sprite.getFrame() + 2);
            sprite.paint(g);
        }
        itemY += itemHeight;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(1);
        sprite.paint(g);
        itemY = startY;
        // The highlight frame is the plain frame plus one: selected n uses frame 2n + 1 at startY
        // + n * itemHeight, so item 4 is frame 9 at 60 + 80 = 140.
        switch (selected) {
            case 1:
                itemY += itemHeight;
                sprite.setFrame(3);
                break;
            case 2:
                itemY += (itemHeight << 1);
                sprite.setFrame(5);
                break;
            case 3:
                itemY += (itemHeight * 3);
                sprite.setFrame(7);
                break;
            case 4:
                itemY += (itemHeight << 2);
                sprite.setFrame(9);
                break;
            case 5:
                itemY += (itemHeight * 5);
                sprite.setFrame(11);
                break;
            case 6:
                itemY += (itemHeight * 6);
                sprite.setFrame(13);
                break;
            case 7:
                itemY += (itemHeight * 7);
                sprite.setFrame(15);
                break;
            case 8:
                itemY += (itemHeight << 3);
                sprite.setFrame(17);
                break;
            default:
        }
        sprite.setPosition(itemX, itemY);
        sprite.paint(g);
    }

    /**
     * Moves one step immediately; up from 1 wraps to 8 and down from 8 wraps to 1. Non-arrow keys
     * only overwrite lastKey.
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
                    selected = 8;
                    return;
                }
                return;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                keyHeld = true;
                confirmed = false;
                selected++;
                if (selected > 8) {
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
                    selected = 8;
                    return;
                }
                return;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                selected++;
                if (selected > 8) {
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
            // Stored before the switch so that screens such as AboutScreen can come back to this
            // state through getNextState.
            canvas.setNextState(canvas.getState());
            switch (selected) {
                case 1:
                    // New game: both flags are cleared before LOADING.
                    canvas.setRestoreSavedGame(false);
                    canvas.setContinuedGame(false);
                    canvas.setState(GameCanvas.LOADING);
                    break;
                case 2:
                    // Continue: both flags are set, and the highlight returns to item 1 for the
                    // next visit.
                    selected = 1;
                    canvas.setRestoreSavedGame(true);
                    canvas.setContinuedGame(true);
                    canvas.setState(GameCanvas.LOADING);
                    break;
                case 3:
                    canvas.showSoundPanel();
                    canvas.setState(GameCanvas.SOUND_SETTINGS);
                    break;
                case 4:
                    canvas.showScoreScreen();
                    canvas.setState(GameCanvas.SCORE_SUMMARY);
                    break;
                case 5:
                    canvas.showHelpScreen();
                    canvas.setState(GameCanvas.HELP_SCREEN);
                    break;
                case 6:
                    canvas.showNewsScreen();
                    canvas.setState(GameCanvas.NEWS_SCREEN);
                    break;
                case 7:
                    canvas.showAboutScreen();
                    canvas.setState(GameCanvas.ABOUT_SCREEN);
                    break;
                case 8:
                    canvas.setState(GameCanvas.EXIT_APPLICATION);
                    break;
                default:
                    return;
            }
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
     * No range check here; select ignores any value outside 1 to 8.
     */
    public final void setSelected(int i) {
        selected = i;
    }
}
