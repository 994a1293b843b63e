package daldevo.panda;

import static daldevo.panda.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 6: past 180000 ms the round ends as failed. */
public class TimeLimitTest {
    @Test
    public void roundPastTheLimitEndsAsFailed() throws Exception {
        startToMenu();
        newRound();
        saveFromPlay();
        byte[] save = record("savegame");
        // 300 ms before the 180000 ms limit, written big-endian as 00 02 BD F4.
        int time = 179700;
        for (int i = 53; i >= 50; i--, time >>= 8) {
            save[i] = (byte) time;
        }
        writeRecord("savegame", save);

        // Item 2 of MENU_LIST continues the edited save.
        key(DOWN);
        keyTo(FIRE, GameCanvas.LEVEL_RUNNING);
        // 1.5 s of play passes the limit.
        Thread.sleep(1500);
        // Play would open the in-game menu; an ended round goes back to the main menu.
        keyTo(SOFT_RIGHT, GameCanvas.MENU_LIST);
        // A failed round stores no best time.
        assertEquals(0, GameLogic.readBestTime());
        assertEquals("a failed round keeps the save", 1, GameLogic.getSaveCount());
    }
}
