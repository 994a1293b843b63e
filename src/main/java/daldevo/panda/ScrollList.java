package daldevo.panda;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollList {
    private GameCanvas canvas;
    private Image background;
    private Image buttonImage;
    private LevelMenu mascot;

    public ScrollList(GameCanvas canvas, Sprite mascotSprite, Image background, Image buttonImage) {
        this.canvas = canvas;
        this.background = background;
        this.buttonImage = buttonImage;
        mascot = new LevelMenu(canvas, mascotSprite);
    }

    public final void paint(Graphics g) {
        // markConfirmed runs at the end of paint, so this check sees the flag left by the previous
        // paint.
        if (mascot.isKeyHeld()) {
            if (mascot.isConfirmed()) {
                mascot.moveSelection();
            }
        }
        g.setColor(0x0000000);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.drawImage(background, (GameCanvas.screenWidth - background.getWidth()) / 2, (GameCanvas.screenHeight - background.getHeight()) / 2, 0);
        mascot.paint(g);
        g.drawImage(buttonImage, canvas.getOffsetX() + 2, canvas.getClipBottom() - buttonImage.getHeight() - 2, 0);
        mascot.markConfirmed(true);
    }

    public final void handleKey(int keyCode, int keyType) {
        switch (keyType) {
            case 8:
                mascot.select();
                break;
            // Key types 1, 6, 50 and 56 move the selection. pressKey filters key codes with the
            // same four values.
            case 1:
            case 6:
            case 50:
            case 56:
                mascot.onKey(keyType);
                break;
        }

        // The left soft key selects as well as key type 8. A key that matches both calls select
        // twice.
        switch (keyCode) {
            case -6:
                mascot.select();
                break;
        }
    }

    public final void pressKey(int keyCode) {
        switch (keyCode) {
            case 1:
            case 6:
            case 50:
            case 56:
                mascot.onKeyReleased(keyCode);
                break;
        }
    }


    public final void releaseKey(int keyCode) {
        mascot.setSelected(keyCode);
    }
}
