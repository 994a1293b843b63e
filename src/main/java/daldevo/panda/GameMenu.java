/*
 * Keeps an eight-item selection, drawn as a vertical column of sprite frames, and turns it into
 * GameCanvas state changes. A screen object forwards presses to onKey and releases to
 * onKeyReleased. It calls moveSelection before paint and markConfirmed after it, so a held arrow
 * keeps stepping once per frame after the first. select stores the current state as the canvas's
 * next state and switches to the chosen screen, except while an arrow is held.
 */
package daldevo.panda;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GameMenu {
    private GameCanvas canvas;
    private Sprite sprite;
    /**
     * 1-based index of the highlighted item, from 1 to 8; onKey and moveSelection wrap it at both
     * ends.
     */
    private int selected;

    /**
     * Set on an arrow press and cleared on its release; while true, the owning screen replays the
     * last move on each paint.
     */
    private boolean keyHeld;

    /**
     * False right after a press or release and set by markConfirmed after a paint, so the
     * auto-repeat skips the frame in which the press already moved the selection.
     */
    private boolean confirmed;
    /**
     * Last key passed to onKey, replayed by moveSelection.
     */
    private int lastKey;
    /**
     * Height of one sprite frame, used as the row height.
     */
    private int itemHeight;
    private int itemX;
    private int startY;
    private int itemY;

    public GameMenu(GameCanvas canvas, Sprite sprite) {
        this.canvas = canvas;
        this.sprite = sprite;
        this.selected = 1;
        this.keyHeld = false;
        this.confirmed = false;
        this.itemHeight = this.sprite.getHeight();
    }

    final void paint(Graphics g) {
        itemX = (canvas.screenWidth - sprite.getWidth()) / 2;
        // Centres ten rows vertically: with a 20-pixel frame on a 320-pixel screen, startY = (320
        // - 200) / 2 = 60.
        startY = (canvas.screenHeight - itemHeight * 10) / 2;
        itemY = startY;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(0);
        sprite.paint(g);
        itemY += itemHeight;
        sprite.setPosition(itemX, itemY);

        // Rows 1 and 2 use frames 18 and 20, rows 3 to 8 step from frame 6 to 16 by twos, and row
        // 9 uses frame 1.
        sprite.setFrame(18);
        sprite.paint(g);
        itemY += itemHeight;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(20);
        sprite.paint(g);
        sprite.setFrame(4);

        for (int i = 0; i < 6; i++) {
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

        // Redraws the selected row over its plain one using the next odd frame. For selected 3
        // with the numbers above, itemY = 60 + 3 * 20 = 120 and frame 7 replaces frame 6.
        switch (selected) {
            case 1:
                itemY += itemHeight;
                sprite.setFrame(19);
                break;
            case 2:
                itemY += (itemHeight << 1);
                sprite.setFrame(21);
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
     * Moves one step at once and arms the auto-repeat; up from 1 wraps to 8 and down from 8 wraps
     * to 1. Other keys only overwrite lastKey.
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

    /**
     * Only the four navigation codes stop the repeat; other releases leave keyHeld as it is.
     */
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

    /**
     * Repeats the last onKey move without touching keyHeld or confirmed, using the same wrap
     * rules.
     */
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

    /**
     * Nothing happens while an arrow is held. Items 2, 6 and 8 all open the save prompt (state 13)
     * but set different canvas flags first.
     */
    public final void select() {
        if (!keyHeld) {
            // Stored before the switch so that screens such as AboutScreen can come back to this
            // state through getNextState.
            canvas.setNextState(canvas.getState());
            switch (selected) {
                case 1:
                    canvas.setState(GameCanvas.LEVEL_RUNNING);
                    return;
                case 2:
                    canvas.setExitAfterPrompt(false);
                    canvas.showSavePrompt();
                    canvas.setState(GameCanvas.SAVE_PROMPT);
                    return;
                case 3:
                    canvas.showSoundPanel();
                    canvas.setState(GameCanvas.SOUND_SETTINGS);
                    return;
                case 4:
                    canvas.showScoreScreen();
                    canvas.setState(GameCanvas.SCORE_SUMMARY);
                    return;
                case 5:
                    canvas.showHelpScreen();
                    canvas.setState(GameCanvas.HELP_SCREEN);
                    return;
                case 6:
                    canvas.setNewsAfterPrompt(true);
                    canvas.showSavePrompt();
                    canvas.setState(GameCanvas.SAVE_PROMPT);
                    return;
                case 7:
                    canvas.showAboutScreen();
                    canvas.setState(GameCanvas.ABOUT_SCREEN);
                    return;
                case 8:
                    canvas.setExitAfterPrompt(true);
                    canvas.showSavePrompt();
                    canvas.setState(GameCanvas.SAVE_PROMPT);
                    return;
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
     * Puts the highlight back on item 1, as after construction.
     */
    public final void reset() {
        selected = 1;
    }
}
