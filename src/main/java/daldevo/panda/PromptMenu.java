/*
 * Draws and drives a two-choice prompt built from one sprite sheet: five stacked rows are painted,
 * then the row of the current choice is painted again with its highlight frame. onKey moves the
 * choice at once and sets keyHeld; the owning screen calls moveSelection on later paints while the
 * key stays held and confirmed is set, and onKeyReleased ends that repeat. select acts only when
 * no move key is held, saving for choice 1 and then switching the canvas to the next screen.
 */
package daldevo.panda;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class PromptMenu {
    private GameCanvas canvas;
    private Sprite sprite;
    /**
     * Either 1 or 2; moving past either end wraps to the other.
     */
    private int selected;
    /**
     * True from a move key press until its release; it blocks select and enables the repeat.
     */
    private boolean keyHeld;
    /**
     * Set after a paint by the owning screen, so the repeat waits for the first press to be drawn.
     */
    private boolean confirmed;
    private int lastKey;
    private int itemHeight;
    private int itemX;
    private int startY;
    private int itemY;

    public PromptMenu(GameCanvas canvas, final Sprite sprite) {
        this.canvas     = canvas;
        this.sprite     = sprite;
        this.selected   = 1;
        this.keyHeld    = false;
        this.confirmed  = false;
        // Row spacing equals the frame height of the sprite.
        this.itemHeight = sprite.getHeight();
    }

    final void paint(final Graphics g) {
        this.itemX  = (GameCanvas.screenWidth - this.sprite.getWidth()) / 2;
        // Centers the five rows vertically; with 16 px frames the block is 80 px tall.
        this.startY = (GameCanvas.screenHeight - this.itemHeight * 5) / 2;

        // draw all prompt menu items
        this.itemY = this.startY;
        (this.sprite).setPosition(this.itemX, this.itemY);
        // Rows from top to bottom use frames 0, 6, 2, 4 and 1.
        this.sprite.setFrame(0);
        this.sprite.paint(g);

        this.itemY += this.itemHeight;
        (this.sprite).setPosition(this.itemX, this.itemY);
        this.sprite.setFrame(6);
        this.sprite.paint(g);

        this.itemY += this.itemHeight;
        (this.sprite).setPosition(this.itemX, this.itemY);
        this.sprite.setFrame(2);
        this.sprite.paint(g);

        this.itemY += this.itemHeight;
        (this.sprite).setPosition(this.itemX, this.itemY);
        this.sprite.setFrame(4);
        this.sprite.paint(g);

        this.itemY += this.itemHeight;
        (this.sprite).setPosition(this.itemX, this.itemY);
        this.sprite.setFrame(1);
        this.sprite.paint(g);

        // highlighted selection
        this.itemY = this.startY;
        // Choice 1 repaints the third row with frame 3, choice 2 the fourth row with frame 5.
        switch (this.selected) {
           case 1:
              this.itemY += this.itemHeight << 1;
              this.sprite.setFrame(3);
              break;
           case 2:
              this.itemY += this.itemHeight * 3;
              this.sprite.setFrame(5);
              break;
        }
        (this.sprite).setPosition(this.itemX, this.itemY);
        this.sprite.paint(g);
    }

    /*
     * move the highlighted selection
     * up if UP | 2 key is pressed and
     * down if DOWN | 8 key is pressed,
     * wrapping around at either end
     */
    public final void onKey(int keyCode) {
        // Kept so moveSelection can repeat the same direction.
        this.lastKey = keyCode;
        switch (keyCode) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
               this.keyHeld = true;
               this.confirmed = false;
               --this.selected;
               // Wrap: moving up from 1 selects 2, and moving down from 2 selects 1.
               if (this.selected < 1) {
                   this.selected = 2;
                  return;
               }
               break;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
               this.keyHeld = true;
               this.confirmed = false;
               ++this.selected;
               if (this.selected > 2) {
                  this.selected = 1;
               }
               break;
        }
    }

    public final void onKeyReleased(int keyCode) {
        switch (keyCode) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
               this.keyHeld = false;
               this.confirmed = false;
        }
    }

    /**
     * One repeat step for the held key, with the same wrap as onKey.
     */
    public final void moveSelection() {
        switch (this.lastKey) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
               --this.selected;
               if (this.selected < 1) {
                  this.selected = 2;
                  return;
               }
               break;

            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
               ++this.selected;
               if (this.selected > 2) {
                  this.selected = 1;
               }
               break;
        }
    }

    /**
     * Selects an option from the prompt menu.
     */
    public final void select() {
       // Ignored while a move key is held.
       if (!this.keyHeld) {
          // Entry 1 saves the game and sets the save count to 1 before the screen switch below.
          if (this.selected == 1) {
             // Entry 1 saves the game and sets the save count to 1 before the screen switch below.
             GameCanvas.saveGame();
             this.canvas.setSaveCount(1);
          }

          // The next screen depends, in order, on exit, News, then the save count.
          if (this.canvas.isExitAfterPrompt()) {
             this.canvas.setState(GameCanvas.EXIT_APPLICATION);
          } else if (this.canvas.isNewsAfterPrompt()) {
             this.canvas.setNewsAfterPrompt(false);
             this.canvas.setNextState(GameCanvas.SAVE_PROMPT);
             this.canvas.showNewsScreen();
             this.canvas.setState(GameCanvas.NEWS_SCREEN);
          } else if (this.canvas.getSaveCount() == 0) {
             this.canvas.showScrollList();
             this.canvas.setState(GameCanvas.SCROLL_LIST);
          } else {
             this.canvas.showItemList();
             this.canvas.setState(GameCanvas.MENU_LIST);
          }

          this.canvas.releaseGameLogic();
       }
    }

    public final boolean isKeyHeld() {
        return this.keyHeld;
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    /**
     * Called at the end of each SettingsScreen paint, arming moveSelection for the next paint
     * while keyHeld stays true.
     */
    public final void markConfirmed(boolean value) {
        this.confirmed = true;
    }

    /**
     * Returns the choice to 1; SettingsScreen calls it when the prompt is dismissed.
     */
    public final void reset(int value) {
        this.selected = 1;
    }
}
