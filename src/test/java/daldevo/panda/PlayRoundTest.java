package daldevo.panda;

import static daldevo.panda.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 5: New game counts 3-2-1 into play; finding all 16 tiles stores the best time. */
public class PlayRoundTest {
    @Test
    public void roundCountsDownAndFindingAllTilesStoresTheBestTime() throws Exception {
        GameCanvas canvas = startToMenu();
        // FIRE on item 1, New game.
        key(FIRE);
        List<Integer> states = new ArrayList<Integer>();
        // Polls every 10 ms, noting each new state once, without LOADING and SCROLL_LIST; three
        // states in a set order come before play.
        for (int i = 0; i < 500 && canvas.getState() != GameCanvas.LEVEL_RUNNING; i++) {
            Integer state = canvas.getState();
            if (!states.contains(state) && state != GameCanvas.LOADING && state != GameCanvas.SCROLL_LIST) {
                states.add(state);
            }
            Thread.sleep(10);
        }
        assertEquals("[8, 9, 10]", states.toString());
        waitState(GameCanvas.LEVEL_RUNNING);
        // One cell matches one answer at most: sixteen FIREs on it leave the round in play.
        key(FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE);
        // The in-game menu opens only while the round is still in play.
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RUNNING);

        // A second of play makes the best time above zero.
        Thread.sleep(1000);
        sweepBoard(16);
        keyTo(SOFT_RIGHT, GameCanvas.SCROLL_LIST);
        int best = GameLogic.readBestTime();
        assertTrue("best time " + best, best > 0);
        // The best time is stored in 4 bytes.
        assertEquals(4, record("rectime").length);
        assertEquals(best, canvas.getSavedScore());
    }
}
