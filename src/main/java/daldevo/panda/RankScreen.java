/*
 * Draws the help image over the shared frame and a black panel. On FIRE or the right soft key it
 * moves to the canvas's pending next state.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RankScreen {
    private GameCanvas canvas;
    private BaseScreen frame;
    private Image helpImage;

    public RankScreen(GameCanvas canvas, BaseScreen frame) {
        this.canvas = canvas;
        this.frame = frame;
        try { helpImage = Image.createImage("/daldevo/panda/help"); }
        catch (IOException e) { e.printStackTrace(); }
    }

    public final void paint(Graphics g) {
        frame.paint(g);
        g.setColor(0x0000000);
        // The panel starts 10 pixels in, lining up with the frame's white column, and 40 pixels
        // below the area's top.
        g.fillRect(canvas.getOffsetX() + 10, canvas.getOffsetY() + 40, 220, 240);

        // This is centred on the whole screen, not on the offset area.
        g.drawImage(helpImage, (GameCanvas.screenWidth - helpImage.getWidth()) / 2, (GameCanvas.screenHeight - helpImage.getHeight()) / 2, 0);
    }

    public final void handleKey(int keyCode, int gameAction) {
        // FIRE or the right soft key leaves to whatever state getNextState holds.
        if (gameAction == Canvas.FIRE || keyCode == FullCanvas.KEY_SOFTKEY2) {
            canvas.setState(canvas.getNextState());
        }
    }
}
