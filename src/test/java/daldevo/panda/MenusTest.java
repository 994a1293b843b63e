/*
 * Builds each menu straight on an unshown canvas and checks three things after each key. UP from
 * the first item wraps to the last, and DOWN from the last wraps back to the first. A held DOWN
 * steps again over two paints. FIRE or the left soft key with action 0 picks the item and sets the
 * canvas state.
 */
package daldevo.panda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Wrap-around and held-key repeat of the menus, on a canvas made for the test and never shown, so
 * its state changes only by what the menus do. Keys come as GameCanvas hands them on: the raw code
 * and its game action. A held key moves again on the second paint after the press.
 */
public class MenusTest {
    /**
     * Shared by every test, so a state set by one test stays until another menu changes it.
     */
    private static GameCanvas canvas;
    /**
     * An off-screen 240x320 target, so paints run without a display.
     */
    private static Graphics g;
    /**
     * A 16x16 empty image for every image argument other than the list strip.
     */
    private static Image blank;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Phone.start(240, 320);
        canvas = new GameCanvas(Phone.midlet);
        g = Image.createImage(240, 320).getGraphics();
        blank = Image.createImage(16, 16);
    }

    private static Sprite list() throws Exception {
        // The list strip is cut into frames 134 wide and 16 tall.
        return new Sprite(Image.createImage("/daldevo/panda/list"), 134, 16);
    }

    @Test
    public void sevenItemMainMenu() throws Exception {
        ScrollList menu = new ScrollList(canvas, list(), blank, blank);
        menu.handleKey(Phone.UP, Canvas.UP);
        // The release stops the repeat; without it the next paint could move the selection again.
        menu.onKeyReleased(Canvas.UP);
        menu.handleKey(Phone.FIRE, Canvas.FIRE);
        assertEquals("Exit, last of 7", GameCanvas.EXIT_APPLICATION, canvas.getState());

        menu.handleKey(Phone.DOWN, Canvas.DOWN);
        menu.onKeyReleased(Canvas.DOWN);
        menu.handleKey(Phone.SOFT_LEFT, 0);
        assertEquals("New game", GameCanvas.LOADING, canvas.getState());

        // DOWN held over two paints moves from item 1 to item 2, then to item 3, before the
        // release.
        menu.handleKey(Phone.DOWN, Canvas.DOWN);
        menu.paint(g);
        menu.paint(g);
        menu.onKeyReleased(Canvas.DOWN);
        menu.handleKey(Phone.FIRE, Canvas.FIRE);
        assertEquals("Record, item 3", GameCanvas.SCORE_SUMMARY, canvas.getState());
    }

    @Test
    public void eightItemMainMenu() throws Exception {
        MenuScreen menu = new MenuScreen(canvas, list(), blank, blank);
        menu.handleKey(Phone.UP, Canvas.UP);
        menu.onKeyReleased(Canvas.UP);
        menu.handleKey(Phone.FIRE, Canvas.FIRE);
        assertEquals("Exit, last of 8", GameCanvas.EXIT_APPLICATION, canvas.getState());

        menu.handleKey(Phone.DOWN, Canvas.DOWN);
        menu.onKeyReleased(Canvas.DOWN);
        menu.handleKey(Phone.SOFT_LEFT, 0);
        assertEquals("New game", GameCanvas.LOADING, canvas.getState());
        // New game from this menu must not mark the round as continued.
        assertFalse(canvas.isContinuedGame());

        menu.handleKey(Phone.DOWN, Canvas.DOWN);
        menu.paint(g);
        menu.paint(g);
        menu.onKeyReleased(Canvas.DOWN);
        menu.handleKey(Phone.FIRE, Canvas.FIRE);
        assertEquals("Sound, item 3", GameCanvas.SOUND_SETTINGS, canvas.getState());
    }

    @Test
    public void inGameMenu() throws Exception {
        SoftKeyMenuScreen menu = new SoftKeyMenuScreen(canvas, list(), blank, blank, blank);
        menu.handleKey(Phone.UP, Canvas.UP);
        menu.onKeyReleased(Canvas.UP);
        menu.handleKey(Phone.FIRE, Canvas.FIRE);
        // In play, Exit goes through the save prompt first and leaves a flag telling the canvas to
        // exit after it.
        assertEquals("Exit, last of 8", GameCanvas.SAVE_PROMPT, canvas.getState());
        assertTrue(canvas.isExitAfterPrompt());

        menu.handleKey(Phone.DOWN, Canvas.DOWN);
        menu.onKeyReleased(Canvas.DOWN);
        // SOFT_LEFT with action 0 picks item 1, which here resumes play.
        menu.handleKey(Phone.SOFT_LEFT, 0);
        assertEquals("Resume", GameCanvas.LEVEL_RUNNING, canvas.getState());

        menu.handleKey(Phone.DOWN, Canvas.DOWN);
        menu.paint(g);
        menu.paint(g);
        menu.onKeyReleased(Canvas.DOWN);
        menu.handleKey(Phone.FIRE, Canvas.FIRE);
        assertEquals("Sound, item 3", GameCanvas.SOUND_SETTINGS, canvas.getState());
    }

    @Test
    public void resetPrompt() throws Exception {
        // The Record screen is set up first, since the prompt writes back to it.
        canvas.showScoreScreen();
        canvas.setSavedScore(5000);
        ResetHonorPanel prompt = new ResetHonorPanel(canvas, new BaseScreen(canvas, blank, blank), blank, blank);
        // With only two entries, UP held over two draws steps twice and lands back on No.
        prompt.handleKeyEvent(Phone.UP, Canvas.UP);
        prompt.drawPanel(g);
        prompt.drawPanel(g);
        prompt.handleKeyReleased(Canvas.UP);
        prompt.handleKeyEvent(Phone.FIRE, Canvas.FIRE);
        assertEquals("No, after a wrap back from Yes", 5000, canvas.getSavedScore());

        // A single step from No wraps to Yes, which clears the score to 0 and returns to the
        // Record screen.
        prompt.handleKeyEvent(Phone.DOWN, Canvas.DOWN);
        prompt.handleKeyReleased(Canvas.DOWN);
        prompt.handleKeyEvent(Phone.FIRE, Canvas.FIRE);
        assertEquals("Yes, after a wrap from No", 0, canvas.getSavedScore());
        assertEquals(GameCanvas.SCORE_SUMMARY, canvas.getState());
    }
}
