/*
 * Shows a fixed about image over another screen's picture and waits for a key to leave. The canvas
 * calls paint each frame and handleKey on each press. Leaving depends on the canvas already
 * holding the state to return to before this screen was set.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Overlay drawn on top of a BaseScreen; FIRE or the right soft key returns to the state saved in
 * nextState.
 */
public final class AboutScreen {
    private GameCanvas canvas;
    private BaseScreen background;
    private Image aboutImage;

    public AboutScreen(GameCanvas canvas, BaseScreen background) {
        this.canvas = canvas;
        this.background = background;
        try {
            // Loaded once here; paint reads its width and height on every frame to centre it.
            aboutImage = Image.createImage("/daldevo/panda/about");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        background.paint(g);
        g.setColor(0);
        // A black 220 by 240 panel sits 10 pixels right and 40 down from the canvas offset,
        // between the background and the image.
        g.fillRect(canvas.getOffsetX() + 10, canvas.getOffsetY() + 40, 220, 240);
        g.drawImage(aboutImage, (canvas.screenWidth - aboutImage.getWidth()) / 2, (canvas.screenHeight - aboutImage.getHeight()) / 2, 0);
    }

    public final void handleKey(int keyCode, int gameAction) {
        switch (gameAction) {
            case Canvas.FIRE:
                break;
            default:
                switch (keyCode) {
                    case FullCanvas.KEY_SOFTKEY2:
                        break;
                    default:
                        return;
                }
        }
        canvas.setState(canvas.getNextState());
    }
}
