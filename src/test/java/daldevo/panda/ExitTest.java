/*
 * Switches the music on at the sound question and goes through the title to the main menu. It
 * wraps UP from the first item to the last, picks it, and waits for the MIDlet to leave the
 * emulator.
 */
package daldevo.panda;

import static daldevo.panda.Phone.*;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/** Job 13: the Exit item stops the music and destroys the MIDlet. */
public class ExitTest {
    @Test
    public void exitStopsTheMusicAndDestroysTheMidlet() throws Exception {
        start(240, 320);
        waitState(GameCanvas.SOUND_QUESTION);
        key(RIGHT);
        waitMusic(true);
        // Held before Exit, so its state can still be read once the MIDlet is gone.
        Player music = player();
        keyTo(SOFT_LEFT, GameCanvas.BUBBLE_SCREEN);
        keyTo(FIRE, GameCanvas.SCROLL_LIST);
        key(UP);
        key(FIRE);
        // Polls at most 200 times 25 ms, about 5 s.
        for (int i = 0; i < 200 && !exited(); i++) {
            Thread.sleep(25);
        }
        assertTrue("exited", exited());
        assertNotEquals(Player.STARTED, music.getState());
    }
}
