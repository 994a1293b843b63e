/*
 * Draws the sound on/off question at startup and handles its keys: left or right toggles sound,
 * and FIRE or the left soft key moves on to the bubble screen. The toggle is tracked by the frame
 * of a sprite shared with SoundPanel and is applied at once through the canvas's resumeOnShow and
 * music calls.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class OptionPanel {

    private GameCanvas canvas;
    private Sprite optionSprite;
    private Image bottomIcon;

    /**
     * Starts at frame 0, the resting frame for sound off, whatever frame SoundPanel last left on
     * the shared sprite.
     */
    public OptionPanel(GameCanvas game, Sprite optionSprite, Image bottomIcon) {
        this.canvas = game;
        this.optionSprite = optionSprite;
        this.optionSprite.setFrame(0);
        this.bottomIcon = bottomIcon;
    }

    /**
     * Blacks out the display, paints a white 240 by 320 area, centres the sprite on the whole
     * display and puts the tick icon 2 pixels in from the area's bottom-left corner.
     */
    public final void drawPanel(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0xFFFFFF);
        g.fillRect(canvas.getOffsetX(), canvas.getOffsetY(), 240, 320);
        optionSprite.setPosition(
                (GameCanvas.screenWidth - optionSprite.getWidth()) / 2,
                (GameCanvas.screenHeight - optionSprite.getHeight()) / 2);
        optionSprite.paint(g);
        g.drawImage(bottomIcon,
                canvas.getOffsetX() + 2,
                canvas.getClipBottom() - bottomIcon.getHeight() - 2,
                0);
    }

    /**
     * A press from resting frame 0 shows frame 1 and turns sound on; a press from any other frame
     * shows frame 3 and turns it off; updateFrame settles on 2 or 0 on release. Trace: 0, press,
     * 1, release, 2, press, 3, release, 0.
     */
    public final void handleKeyEvent(int keyCode, int gameAction) {
        switch (gameAction) {
            case Canvas.LEFT:
            case Canvas.RIGHT:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM6: {
                if (optionSprite.getFrame() == 0) {
                    optionSprite.setFrame(1);
                    canvas.setResumeOnShow(true);
                    canvas.resumeMusic();
                } else {
                    optionSprite.setFrame(3);
                    canvas.setResumeOnShow(false);
                    canvas.pauseMusic();
                }
                break;
            }
            case Canvas.FIRE: {
                // The bubble screen is built before the state switches, because paint uses it on
                // the next pass.
                canvas.showBubbleScreen();
                canvas.setState(GameCanvas.BUBBLE_SCREEN);
                break;
            }
            default: {
                break;
            }
        }
        switch(keyCode) {
            case FullCanvas.KEY_SOFTKEY1: {
                canvas.showBubbleScreen();
                canvas.setState(GameCanvas.BUBBLE_SCREEN);
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void updateFrame(int gameAction) {
        switch (gameAction) {
            case Canvas.LEFT:
            case Canvas.RIGHT:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM6: {
                if (canvas.isResumeOnShow()) {
                    optionSprite.setFrame(2);
                } else {
                    optionSprite.setFrame(0);
                }
                break;
            }
        }
    }
}
