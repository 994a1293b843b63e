package daldevo.panda;

import static daldevo.panda.Phone.*;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Job 14: hidden during play, the round goes to the in-game menu and the music stops; shown again, both run. */
public class InterruptionTest {
    @Test
    public void hidingPausesTheRoundAndShowingResumes() throws Exception {
        GameCanvas canvas = start(240, 320);
        waitState(GameCanvas.SOUND_QUESTION);
        // Music on, so its stopping and restarting can be seen.
        key(RIGHT);
        waitMusic(true);
        keyTo(FIRE, GameCanvas.BUBBLE_SCREEN);
        keyTo(FIRE, GameCanvas.SCROLL_LIST);
        newRound();

        // Making another Displayable current hides the canvas, as an incoming call would.
        Display.getDisplay(midlet).setCurrent(new Form("Call"));
        waitState(GameCanvas.GAME_MENU);
        waitMusic(false);
        Display.getDisplay(midlet).setCurrent(canvas);
        waitMusic(true);

        // The loop runs again: a new round counts down into play.
        key(DOWN);
        // Item 2 opens the save prompt; UP picks its second entry, so nothing is saved and the
        // menu is SCROLL_LIST.
        keyTo(FIRE, GameCanvas.SAVE_PROMPT);
        key(UP);
        keyTo(FIRE, GameCanvas.SCROLL_LIST);
        newRound();

        // Shown again as soon as it is hidden, while the loop sleeps: the old loop ends, one runs on.
        Display.getDisplay(midlet).setCurrent(new Form("Call"));
        // Polls in 1 ms sleeps for up to 5000 tries; the canvas is shown again at once, while the
        // old loop may still be asleep.
        for (int i = 0; i < 5000 && canvas.getState() != GameCanvas.GAME_MENU; i++) {
            Thread.sleep(1);
        }
        Display.getDisplay(midlet).setCurrent(canvas);
        Thread.sleep(1000);
        // Exactly one thread may still be running the game loop.
        assertEquals("game loops", 1, loops());
    }

    /**
     * Counts GameCanvas.run frames across the stacks of all live threads.
     */
    private static int loops() {
        int loops = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (int i = 0; i < stack.length; i++) {
                if (stack[i].getClassName().equals(GameCanvas.class.getName()) && stack[i].getMethodName().equals("run")) {
                    loops++;
                }
            }
        }
        return loops;
    }
}
