/*
 * Opens the save prompt from the in-game menu's second item, backs out once, and then saves with
 * the prompt's first entry. It plays another round and leaves through the second entry, which must
 * leave the stored 54-byte record as it was.
 */
package daldevo.panda;

import static daldevo.panda.Phone.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8: the save prompt's first entry saves the game, the second does not, the right soft key goes back. */
public class SavePromptTest {
    @Test
    public void firstEntrySavesSecondDoesNot() throws Exception {
        startToMenu();
        newRound();
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        key(DOWN);
        keyTo(FIRE, GameCanvas.SAVE_PROMPT);
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        // Back in the in-game menu the selection is still on the second item, so FIRE reopens the
        // prompt.
        keyTo(FIRE, GameCanvas.SAVE_PROMPT);
        keyTo(FIRE, GameCanvas.MENU_LIST);
        byte[] saved = record("savegame");
        assertEquals(54, saved.length);
        assertEquals(1, GameLogic.getSaveCount());

        newRound();
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        key(DOWN);
        keyTo(FIRE, GameCanvas.SAVE_PROMPT);
        // UP from the first entry wraps to the second of the two.
        key(UP);
        keyTo(FIRE, GameCanvas.MENU_LIST);
        assertArrayEquals("the second entry keeps the old save", saved, record("savegame"));
    }
}
