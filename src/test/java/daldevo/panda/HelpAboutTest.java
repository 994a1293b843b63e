package daldevo.panda;

import static daldevo.panda.Phone.*;

import org.junit.Test;

/** Job 11: Help and About show their images; FIRE or the right soft key goes back. */
public class HelpAboutTest {
    @Test
    public void helpAndAboutGoBack() throws Exception {
        startToMenu();
        // Three DOWNs from item 1 reach item 4, Help.
        key(DOWN, DOWN, DOWN);
        keyTo(FIRE, GameCanvas.HELP_SCREEN);
        keyTo(FIRE, GameCanvas.SCROLL_LIST);
        // The menu kept item 4; two DOWNs pass item 5 to reach About at 6.
        key(DOWN, DOWN);
        keyTo(FIRE, GameCanvas.ABOUT_SCREEN);
        keyTo(SOFT_RIGHT, GameCanvas.SCROLL_LIST);
    }
}
