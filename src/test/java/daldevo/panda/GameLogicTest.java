/*
 * Sets up each round from a hand-made 54-byte save and reads it back by saving. From these bytes
 * it checks cursor moves, picks, the time limit, the best time and what a new deal holds. Each
 * helper call builds a fresh GameLogic on the shared canvas, so the tests do not depend on one
 * another.
 */
package daldevo.panda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of a round, on GameLogic objects made for the running canvas. A game is set up by
 * loading a save and read back by saving it: tiles and answer both run 0..15, so cell i holds
 * answer i.
 */
public class GameLogicTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        Phone.start(240, 320);
        Phone.waitState(GameCanvas.SOUND_QUESTION);
    }

    /**
     * The cursor byte is 49, and the step byte 48 is the index into the answer whose tile must be
     * picked next; the pick bytes 32..47 stay zero.
     */
    private static GameLogic game(int step, int cursor, int time) throws Exception {
        byte[] save = new byte[54];
        for (int i = 0; i < 16; i++) {
            save[i] = (byte) i;
            save[16 + i] = (byte) i;
        }
        save[48] = (byte) step;
        save[49] = (byte) cursor;
        // Big-endian, lowest byte last: 180001 is 0x0002BF21, which stores 00 02 BF 21 in bytes
        // 50..53.
        for (int i = 53; i >= 50; i--, time >>= 8) {
            save[i] = (byte) time;
        }
        Phone.writeRecord("savegame", save);
        GameLogic game = new GameLogic(Phone.canvas);
        game.load();
        return game;
    }

    private static byte[] saved(GameLogic game) throws Exception {
        game.save();
        return Phone.record("savegame");
    }

    /**
     * Press and release both go through, so no held-key state is carried over from one step to the
     * next.
     */
    private static void key(GameLogic game, int code) {
        int action = Phone.canvas.getGameAction(code);
        game.onKey(code, action);
        game.onKeyReleased(code, action);
    }

    private static void assertMove(int from, int code, int to) throws Exception {
        GameLogic game = game(0, from, 0);
        key(game, code);
        assertEquals("key " + code + " from cell " + from, to, saved(game)[49]);
    }

    @Test
    public void cursorStaysInsideTheBoard() throws Exception {
        // On the 4x4 board, row-major, cell 5 is row 1, column 1, so UP gives 1 and DOWN gives 9.
        // Cells 1, 13, 4 and 7 sit on the top, bottom, left and right edges, and there a move off
        // the board leaves the cursor where it is.
        assertMove(5, Phone.UP, 1);
        assertMove(5, Phone.DOWN, 9);
        assertMove(5, Phone.LEFT, 4);
        assertMove(5, Phone.RIGHT, 6);
        assertMove(1, Phone.UP, 1);
        assertMove(13, Phone.DOWN, 13);
        assertMove(4, Phone.LEFT, 4);
        assertMove(7, Phone.RIGHT, 7);
    }

    @Test
    public void diagonalKeysMoveWithoutWrapping() throws Exception {
        // 1, 3, 7 and 9 move up-left, up-right, down-left and down-right. If either half of the
        // move leaves the board, the cursor stays: 4 is in the left column and 2 in the top row.
        assertMove(5, '1', 0);
        assertMove(5, '3', 2);
        assertMove(5, '7', 8);
        assertMove(5, '9', 10);
        assertMove(4, '1', 4);
        assertMove(2, '1', 2);
        assertMove(7, '3', 7);
        assertMove(14, '7', 14);
        assertMove(11, '9', 11);
    }

    @Test
    public void onlyTheAnswerTileAdvances() throws Exception {
        // At step 3 the answer is tile 3, which sits in cell 3; cursor 7 holds tile 7, so FIRE
        // there is wrong. UP from 7 reaches 3.
        GameLogic game = game(3, 7, 0);
        key(game, Phone.FIRE);
        assertEquals("a wrong tile", 3, saved(game)[48]);
        key(game, Phone.UP);
        key(game, Phone.FIRE);
        byte[] save = saved(game);
        assertEquals(4, save[48]);
        // The pick for step 3 goes in byte 32 + 3 and holds the cell picked.
        assertEquals("the pick is recorded", 3, save[32 + 3]);
    }

    @Test
    public void roundEndsPastTheTimeLimit() throws Exception {
        // Step 15 with the cursor on cell 15 means a single FIRE would finish, which shows the
        // ended round ignores it.
        GameLogic game = game(15, 15, 0);
        // 180000 ms is still inside the limit; one more ms ends the round.
        game.addTime(180000);
        assertTrue(game.isPlaying());
        game.addTime(1);
        assertFalse(game.isPlaying());
        game.addTime(5000);
        assertEquals("time stops with the round", 180001, Phone.savedTime(saved(game)));
        key(game, Phone.FIRE);
        assertEquals("no pick after the end", 15, saved(game)[48]);
    }

    @Test
    public void bestTimeIsKeptOnlyWhenLower() throws Exception {
        // With the score at 0, the first finish at 5000 ms is stored; 7000 leaves 5000, then 3000
        // replaces it.
        Phone.canvas.setSavedScore(0);
        int[] times = {5000, 7000, 3000};
        int[] best = {5000, 5000, 3000};
        for (int i = 0; i < times.length; i++) {
            GameLogic game = game(15, 15, times[i]);
            key(game, Phone.FIRE);
            assertFalse(game.isPlaying());
            assertEquals(best[i], GameLogic.readBestTime());
            assertEquals(best[i], Phone.canvas.getSavedScore());
        }
    }

    @Test
    public void newGameDealsEveryTileAndAnswerOnce() throws Exception {
        GameLogic game = new GameLogic(Phone.canvas);
        game.newGame();
        byte[] save = saved(game);
        byte[] all = new byte[16];
        for (int i = 0; i < 16; i++) {
            all[i] = (byte) i;
        }
        byte[] tiles = Arrays.copyOfRange(save, 0, 16);
        byte[] answer = Arrays.copyOfRange(save, 16, 32);
        Arrays.sort(tiles);
        Arrays.sort(answer);
        assertArrayEquals(all, tiles);
        assertArrayEquals(all, answer);
        assertEquals("step", 0, save[48]);
        assertEquals("cursor", 0, save[49]);
        assertEquals("time", 0, Phone.savedTime(save));
    }

    @Test
    public void saveAndLoadKeepATimeThatNeedsAllFourBytes() throws Exception {
        GameLogic game = new GameLogic(Phone.canvas);
        game.newGame();
        // 0x7F80FF81 puts 7F 80 FF 81 in the four time bytes, with the top bit set in three of
        // them, so any byte read as signed would change the value.
        game.addTime(0x7F80FF81);
        byte[] save = saved(game);
        assertEquals(0x7F80FF81, Phone.savedTime(save));

        GameLogic loaded = new GameLogic(Phone.canvas);
        loaded.load();
        assertTrue(loaded.isPlaying());
        assertArrayEquals(save, saved(loaded));
    }
}
