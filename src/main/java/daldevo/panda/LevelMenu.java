/*
 * Keeps a seven-item selection, draws it as a nine-row column of sprite frames and maps the choice
 * to GameCanvas states, including a new game through LOADING and EXIT_APPLICATION. onKey moves at
 * once. The caller replays lastKey through moveSelection on later frames while keyHeld and
 * confirmed are both true, and onKeyReleased stops that. select does nothing while an arrow is
 * held; otherwise it stores the current state as the canvas's next state before switching.
 */
package daldevo.panda;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class LevelMenu {
    private GameCanvas canvas;
    private Sprite sprite;
    /**
     * 1-based highlighted item in the range 1 to 7, starting at 1 and wrapping at both ends.
     */
    private int selected;
    private boolean keyHeld;
    /**
     * Cleared by each press and release and set by markConfirmed, so the caller's auto-repeat
     * waits for at least one paint after a press.
     */
    private boolean confirmed;

    private int lastKey;
    private int itemHeight;
    private int itemX;
    private int startY;
    private int itemY;

    public LevelMenu(GameCanvas canvas, Sprite sprite) {
        this.canvas = canvas;
        this.sprite = sprite;
        this.selected = 1;
        this.keyHeld = false;
        this.confirmed = false;
        this.itemHeight = this.sprite.getHeight();
    }

    final void paint(Graphics g) {
        itemX = (canvas.screenWidth - sprite.getWidth()) / 2;
        // Nine rows centred vertically: a top frame 0, seven item rows and a bottom frame 1. With
        // 20-pixel rows on a 320-pixel screen, startY = (320 - 180) / 2 = 70.
        startY = (canvas.screenHeight - itemHeight * 9) / 2;
        itemY = startY;
        sprite.setPosition(itemX, itemY);
        sprite.setFrame(0);
        sprite.paint(g);
        itemY += itemHeight;
        sprite.setPosition(itemX, itemY);
        // Row 1 uses frame 2; rows 2 to 7 then use frames 6 to 16 in steps of two.
        sprite.setFrame(2);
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
        // Overdraws the selected row with the odd frame after its plain one; selected 2 gives
        // itemY = 70 + 40 = 110 and frame 7.
        switch (selected) {
            case 1:
                itemY += itemHeight;
                sprite.setFrame(3);
                break;
            case 2:
                itemY += (itemHeight << 1);
                sprite.setFrame(7);
                break;
            case 3:
                itemY += (itemHeight * 3);
                sprite.setFrame(9);
                break;
            case 4:
                itemY += (itemHeight << 2);
                sprite.setFrame(11);
                break;
            case 5:
                itemY += (itemHeight * 5);
                sprite.setFrame(13);
                break;
            case 6:
                itemY += (itemHeight * 6);
                sprite.setFrame(15);
                break;
            case 7:
                itemY += (itemHeight * 7);
                sprite.setFrame(17);
                break;
            default:
        }
        sprite.setPosition(itemX, itemY);
        sprite.paint(g);
    }

    /**
     * Moves immediately and arms the repeat; up from 1 wraps to 7 and down from 7 wraps to 1.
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
                    selected = 7;
                    return;
                }
                return;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                keyHeld = true;
                confirmed = false;
                selected++;
                if (selected > 7) {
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

    /**
     * Replays the last pressed direction once with the same wrap, leaving both flags alone.
     */
    public final void moveSelection() {
        switch (lastKey) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                selected--;
                if (selected < 1) {
                    selected = 7;
                    return;
                }
                return;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                selected++;
                if (selected > 7) {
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
            canvas.setNextState(canvas.getState());
            switch (selected) {
                case 1:
                    // Item 1 clears both flags before LOADING, while OptionMenu's second item sets
                    // them instead.
                    canvas.setRestoreSavedGame(false);
                    canvas.setContinuedGame(false);
                    canvas.setState(GameCanvas.LOADING);
                    return;
                case 2:
                    canvas.showSoundPanel();
                    canvas.setState(GameCanvas.SOUND_SETTINGS);
                    return;
                case 3:
                    canvas.showScoreScreen();
                    canvas.setState(GameCanvas.SCORE_SUMMARY);
                    return;
                case 4:
                    canvas.showHelpScreen();
                    canvas.setState(GameCanvas.HELP_SCREEN);
                    return;
                case 5:
                    canvas.showNewsScreen();
                    canvas.setState(GameCanvas.NEWS_SCREEN);
                    return;
                case 6:
                    canvas.showAboutScreen();
                    canvas.setState(GameCanvas.ABOUT_SCREEN);
                    return;
                case 7:
                    // Item 7 switches straight to EXIT_APPLICATION, with no save prompt in
                    // between.
                    canvas.setState(GameCanvas.EXIT_APPLICATION);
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
     * Stores the value as given; select ignores any value outside 1 to 7.
     */
    public final void setSelected(int i) {
        selected = i;
    }
}
