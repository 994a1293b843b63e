/*
 * Checks that a saved round comes back with its board, answer, picks, progress and cursor
 * unchanged and its time carried on, and that finishing the continued round removes the save.
 */
package daldevo.panda;

import static daldevo.panda.Phone.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Job 9: Continue restores the saved round; finishing it within the limit deletes the save. */
public class ContinueTest {
    @Test
    public void continueRestoresTheRoundAndFinishingDeletesTheSave() throws Exception {
        startToMenu();
        newRound();
        // The second of play makes the saved time above zero, and one sweep finds at least the
        // first answer, so progress byte 48 is above zero.
        Thread.sleep(1000);
        sweepBoard(1);
        saveFromPlay();
        byte[] saved = record("savegame");
        assertTrue("progress", saved[48] > 0);
        assertTrue("time", savedTime(saved) > 0);

        // DOWN from the first item, then FIRE, takes the item that resumes the saved round.
        key(DOWN);
        keyTo(FIRE, GameCanvas.LEVEL_RUNNING);
        saveFromPlay();
        byte[] resaved = record("savegame");
        // Bytes 0..49 must match exactly; only the four time bytes after them may grow.
        assertArrayEquals("board, answer, picks, progress and cursor",
                Arrays.copyOf(saved, 50), Arrays.copyOf(resaved, 50));
        assertTrue("time goes on", savedTime(resaved) >= savedTime(saved));

        key(DOWN);
        keyTo(FIRE, GameCanvas.LEVEL_RUNNING);
        // Sixteen sweeps finish the round, which must leave no saved game behind.
        sweepBoard(16);
        keyTo(SOFT_RIGHT, GameCanvas.SCROLL_LIST);
        assertEquals(0, GameLogic.getSaveCount());
    }
}
