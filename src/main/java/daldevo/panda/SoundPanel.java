/*
 * Draws the sound toggle from the settings over the frame background and handles its keys: left or
 * right toggles sound just as in OptionPanel, and FIRE or the right soft key returns to the
 * canvas's nextState. The sprite is the one OptionPanel also uses, so its frame, and with it the
 * shown setting, carries over.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

final class SoundPanel {

    private GameCanvas canvas;
    private Sprite soundSprite;
    private BaseScreen menu;

    public SoundPanel(GameCanvas game, Sprite soundSprite, BaseScreen menu) {
        this.canvas = game;
        this.soundSprite = soundSprite;
        // Sets the frame to its own current value, so the setting shown when the sprite was last
        // used stays in place.
        this.soundSprite.setFrame(this.soundSprite.getFrame());
        this.menu = menu;
    }

    public final void drawPanel(Graphics g) {
        menu.paint(g);
        soundSprite.setPosition(
                (GameCanvas.screenWidth - soundSprite.getWidth()) / 2,
                (GameCanvas.screenHeight - soundSprite.getHeight()) / 2);
        soundSprite.paint(g);
    }

    public final void handleKeyEvent(int keyCode, int gameAction) {
        switch (gameAction) {
            case Canvas.LEFT:
            case Canvas.RIGHT:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM6: {
                // Frame 0 is the resting frame for sound off; a press from any other frame turns
                // sound off.
                if (soundSprite.getFrame() == 0) {
                    soundSprite.setFrame(1);
                    canvas.setResumeOnShow(true);
                    canvas.resumeMusic();
                } else {
                    soundSprite.setFrame(3);
                    canvas.setResumeOnShow(false);
                    canvas.pauseMusic();
                }
                break;
            }
            case Canvas.FIRE: {
                // Returns to whatever state was stored in nextState; setState ignores a value
                // outside the state range, and this panel then stays shown.
                canvas.setState(canvas.getNextState());
                break;
            }
            default: {
                break;
            }
        }
        switch(keyCode) {
            case FullCanvas.KEY_SOFTKEY2: {
                canvas.setState(canvas.getNextState());
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Called on release to settle on resting frame 2 when sound is on, or 0 when it is off.
     */
    public final void updateFrame(int gameAction) {
        switch (gameAction) {
            case Canvas.LEFT:
            case Canvas.RIGHT:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM6: {
                if (canvas.isResumeOnShow()) {
                    soundSprite.setFrame(2);
                } else {
                    soundSprite.setFrame(0);
                }
                break;
            }
        }
    }
}
