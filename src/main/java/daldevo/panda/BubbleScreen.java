/*
 * Shows a full-screen background with a blinking overlay, then switches to a level menu when
 * proceed is called. Each paint call advances the frame counters.
 */
package daldevo.panda;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BubbleScreen {
    private GameCanvas canvas;
    private Image background;
    private Image flashImage;
    private int mode;
    private int interval;
    private int counter;

    public BubbleScreen(GameCanvas canvas, Image background, Image flashImage, int mode) {
        this.canvas = canvas;
        this.background = background;
        this.flashImage = flashImage;
        this.mode = mode;
        interval = counter = 0;
    }

    public final void paint(Graphics g) {
        g.setColor(0x0000000);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // interval counts every paint call and only decides when the flash may restart.
        ++interval;

        g.drawImage(background, canvas.getOffsetX(), canvas.getOffsetY(), 0);

        // the flash image shows for four frames, then pauses until the next multiple of four
        if (counter < 4) {
            ++counter;
            g.drawImage(flashImage, canvas.getOffsetX(), canvas.getOffsetY(), 0);
        }
        else {
            if (interval % 4 == 0) {
                // Trace from zero: paints 1 to 4 draw the flash, paints 5 to 8 do not, and paint 8
                // resets counter, so paints 9 to 12 draw again, giving four frames on and four
                // off.
                counter = 0;
            }
        }
    }

    /**
     * The mode given at construction picks the target: 0 leads to the scroll list, any other value
     * to the item list, and both the visible list and the canvas state are changed.
     */
    public final void proceed() {
        if (mode == 0) {
            canvas.showScrollList();
            canvas.setState(GameCanvas.SCROLL_LIST);
        }
        else {
            canvas.showItemList();
            canvas.setState(GameCanvas.MENU_LIST);
        }
    }
}
