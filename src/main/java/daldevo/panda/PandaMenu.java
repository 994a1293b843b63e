package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * News screen drawn over the shared frame. The left soft key or FIRE opens the web page, and
 * the right soft key returns to a level menu.
 */
public final class PandaMenu {
    private GameCanvas canvas;
    private PandaMidlet midlet;
    private BaseScreen frame;
    private Image closeIcon;
    private Image newsImage;
    private String url = "http://games.example";

    public PandaMenu(GameCanvas canvas, PandaMidlet midlet, BaseScreen frame, Image closeIcon) {
        this.canvas = canvas;
        this.midlet = midlet;
        this.frame = frame;
        this.closeIcon = closeIcon;
        try {
            newsImage = Image.createImage("/daldevo/panda/news");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        frame.paint(g);
        g.setColor(0x0000000);
        g.fillRect(canvas.getOffsetX() + 10, canvas.getOffsetY() + 40, 220, 240);

        // The image is centred on the whole screen, not on the offset panel. For example, a width
        // of 240 and an image 200 wide give x = 20.
        g.drawImage(newsImage, (GameCanvas.screenWidth - newsImage.getWidth()) / 2, (GameCanvas.screenHeight - newsImage.getHeight()) / 2, 0);
        g.drawImage(closeIcon, canvas.getOffsetX() + 2, canvas.getClipBottom() - closeIcon.getHeight() - 2, 0);
    }

    public final void handleKey(int keyCode, int gameAction) {
        switch (gameAction) {
            case Canvas.FIRE:
                openUrl();
                break;
        }

        switch (keyCode) {
            case FullCanvas.KEY_SOFTKEY1:
                openUrl();
                return;
            case FullCanvas.KEY_SOFTKEY2:
                // go back to the level menu that fits the current game mode
                if (GameLogic.getSaveCount() == 0) {
                    canvas.showScrollList();
                    canvas.setState(GameCanvas.SCROLL_LIST);
                    canvas.setMenuSelection(5);
                }
                else {
                    canvas.showItemList();
                    canvas.setState(GameCanvas.MENU_LIST);
                    canvas.setMenuSelection(6);
                }
                // Runs on both branches, after the new list and state are set.
                canvas.setNewsAfterPrompt(false);
                return;
        }
    }

    // opens the web page and quits the midlet if the platform asks for it
    private void openUrl() {
        try {
            // In MIDP, true means the request can only be served once the midlet exits, so it is
            // destroyed here.
            if (midlet.platformRequest(url)) {
                midlet.notifyDestroyed();
            }
        }
        catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
