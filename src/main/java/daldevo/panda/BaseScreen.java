/*
 * Paints the shared frame that the help, record and news screens draw over. It blanks the whole
 * screen, fills a 240 by 320 area at the canvas offset, and places border and corner images
 * against the canvas clip edges. The bottom-right image is picked on every call from the canvas
 * state and next state.
 */
package daldevo.panda;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BaseScreen {
    private GameCanvas canvas;
    private Image cornerIcon;
    private Image borderImage;
    private Image backToMenuImage;

    public BaseScreen(GameCanvas canvas, Image cornerIcon, Image borderImage) {
        this.canvas = canvas;
        this.cornerIcon = cornerIcon;
        this.borderImage = borderImage;
    }

    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.setColor(0xe1e1e1);
        g.fillRect(canvas.getOffsetX(), canvas.getOffsetY(), 240, 320);

        g.setColor(0xffffff);
        // The white column starts 10 pixels in and is 220 wide, which leaves a 10-pixel grey strip
        // on each side of the 240-wide area.
        g.fillRect(canvas.getOffsetX() + 10, canvas.getOffsetY(), 220, 320);

        g.drawImage(borderImage, canvas.getOffsetX(), canvas.getOffsetY(), 0);
        // The second copy's bottom edge meets the clip bottom; with a clip bottom of 320 and a
        // 20-pixel image it lands at y 300.
        g.drawImage(borderImage, canvas.getOffsetX(), canvas.getClipBottom() - borderImage.getHeight(), 0);

        if (canvas.getState() == GameCanvas.NEWS_SCREEN &&
            canvas.getNextState() == GameCanvas.SAVE_PROMPT) {
            // loaded lazily, only this state needs it
            if (backToMenuImage == null) {
                try { backToMenuImage = Image.createImage("/daldevo/panda/backtomenu"); }
                catch (IOException e) { e.printStackTrace(); }
            }
            g.drawImage(backToMenuImage, canvas.getClipRight() - backToMenuImage.getWidth() - 2, canvas.getClipBottom() - backToMenuImage.getHeight() - 2, 0);
        }
        else {
            // Both corner images keep a 2-pixel gap from the right and bottom clip edges.
            g.drawImage(cornerIcon, canvas.getClipRight() - cornerIcon.getWidth() - 2, canvas.getClipBottom() - cornerIcon.getHeight() - 2, 0);
        }
    }
}
