package daldevo.panda;

import static daldevo.panda.Phone.*;

import org.junit.Test;

/** Job 7: the in-game menu's items open their screens and come back, or go through the save prompt. */
public class InGameMenuTest {
    @Test
    public void itemsOpenTheirScreensAndComeBack() throws Exception {
        startToMenu();
        newRound();
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RESULT);
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RUNNING);
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RESULT);
        keyTo(FIRE, GameCanvas.LEVEL_RUNNING);
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RESULT);

        key(DOWN, DOWN);
        keyTo(FIRE, GameCanvas.SOUND_SETTINGS);
        keyTo(FIRE, GameCanvas.LEVEL_RESULT);
        key(DOWN);
        keyTo(FIRE, GameCanvas.SCORE_SUMMARY);
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RESULT);
        key(DOWN);
        keyTo(FIRE, GameCanvas.RANK_LIST);
        keyTo(FIRE, GameCanvas.LEVEL_RESULT);
        key(DOWN, DOWN);
        keyTo(FIRE, GameCanvas.HELP_SCREEN);
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RESULT);

        key(DOWN, DOWN, DOWN);
        keyTo(FIRE, GameCanvas.SETTINGS_PANEL);
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RESULT);
        key(UP, UP);
        keyTo(FIRE, GameCanvas.SETTINGS_PANEL);
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RESULT);
        // News, after backing out of the prompt of Exit, still leads to News.
        key(UP, UP);
        keyTo(FIRE, GameCanvas.SETTINGS_PANEL);
        key(UP);
        keyTo(FIRE, GameCanvas.PANDA_MENU);
    }
}
