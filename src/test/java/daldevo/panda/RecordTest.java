package daldevo.panda;

import static daldevo.panda.Phone.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 10: the Record screen, and its reset prompt once there is a best time. */
public class RecordTest {
    @Test
    public void resetPromptKeepsOrClearsTheBestTime() throws Exception {
        startToMenu();
        // Two DOWNs from item 1 reach item 3, Record.
        key(DOWN, DOWN);
        keyTo(FIRE, GameCanvas.SCORE_SUMMARY);
        key(SOFT_LEFT);
        // No reset without a record: the right soft key leaves the Record screen itself.
        keyTo(SOFT_RIGHT, GameCanvas.SCROLL_LIST);

        // The menu kept item 3; two UPs go back to item 1, New game.
        key(UP, UP);
        newRound();
        Thread.sleep(1000);
        sweepBoard(16);
        keyTo(SOFT_RIGHT, GameCanvas.SCROLL_LIST);
        int best = GameLogic.readBestTime();
        assertTrue(best > 0);

        key(DOWN, DOWN);
        keyTo(FIRE, GameCanvas.SCORE_SUMMARY);
        keyTo(SOFT_LEFT, GameCanvas.RESET_PANEL);
        // The right soft key closes the prompt without a change.
        keyTo(SOFT_RIGHT, GameCanvas.SCORE_SUMMARY);
        keyTo(SOFT_LEFT, GameCanvas.RESET_PANEL);
        // The prompt opens on No.
        keyTo(FIRE, GameCanvas.SCORE_SUMMARY);
        assertEquals("No keeps the record", best, GameLogic.readBestTime());

        keyTo(SOFT_LEFT, GameCanvas.RESET_PANEL);
        key(UP);
        keyTo(FIRE, GameCanvas.SCORE_SUMMARY);
        // Yes writes four zero bytes.
        assertArrayEquals("Yes stores 0", new byte[4], record("rectime"));
        keyTo(SOFT_RIGHT, GameCanvas.SCROLL_LIST);
    }
}
