package daldevo.panda;

import static daldevo.panda.Phone.*;

import org.junit.Test;

/** Job 7: the in-game menu's items open their screens and come back, or go through the save prompt. */
public class InGameMenuTest {
    @Test
    public void itemsOpenTheirScreensAndComeBack() throws Exception {
        startToMenu();
        newRound();
        // The right soft key both opens and closes the in-game menu.
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        keyTo(SOFT_RIGHT, GameCanvas.LEVEL_RUNNING);
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        // FIRE on item 1 resumes, the same as closing.
        keyTo(FIRE, GameCanvas.LEVEL_RUNNING);
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);

        // The menu opens on item 1, so two DOWNs reach 3, Sound; returning from a screen keeps the
        // selection.
        key(DOWN, DOWN);
        keyTo(FIRE, GameCanvas.SOUND_SETTINGS);
        keyTo(FIRE, GameCanvas.GAME_MENU);
        key(DOWN);
        keyTo(FIRE, GameCanvas.SCORE_SUMMARY);
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        key(DOWN);
        keyTo(FIRE, GameCanvas.HELP_SCREEN);
        keyTo(FIRE, GameCanvas.GAME_MENU);
        key(DOWN, DOWN);
        keyTo(FIRE, GameCanvas.ABOUT_SCREEN);
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);

        // From About at 7, DOWN wraps 8, 1, 2: Menu, which asks to save.
        key(DOWN, DOWN, DOWN);
        keyTo(FIRE, GameCanvas.SAVE_PROMPT);
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        // UP twice from 2 wraps to 8, Exit, which also goes through the prompt.
        key(UP, UP);
        keyTo(FIRE, GameCanvas.SAVE_PROMPT);
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        // News, after backing out of the prompt of Exit, still leads to News.
        key(UP, UP);
        keyTo(FIRE, GameCanvas.SAVE_PROMPT);
        // UP picks the second entry, going on without a save.
        key(UP);
        keyTo(FIRE, GameCanvas.NEWS_SCREEN);
    }
}
