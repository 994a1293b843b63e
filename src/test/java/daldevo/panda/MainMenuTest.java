package daldevo.panda;

import static daldevo.panda.Phone.*;

import org.junit.Test;

/** Job 4: any key on the title opens the 7-item menu when no game is saved; UP and DOWN wrap. */
public class MainMenuTest {
    @Test
    public void titleOpensTheMenuWhoseSelectionWraps() throws Exception {
        start(240, 320);
        waitState(GameCanvas.SOUND_QUESTION);
        keyTo(SOFT_LEFT, GameCanvas.BUBBLE_SCREEN);
        // Any key leaves the title, here the digit 5.
        keyTo('5', GameCanvas.SCROLL_LIST);

        // UP twice wraps 1, 7, 6: About.
        key(UP, UP);
        keyTo(FIRE, GameCanvas.ABOUT_SCREEN);
        keyTo(SOFT_RIGHT, GameCanvas.SCROLL_LIST);
        // From 6, three DOWNs wrap to item 2, Sound; SOFT_LEFT selects as FIRE does.
        key(DOWN, DOWN, DOWN);
        keyTo(SOFT_LEFT, GameCanvas.SOUND_SETTINGS);
    }
}
