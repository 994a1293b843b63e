package daldevo.panda;

import static daldevo.panda.Phone.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Job 14: hidden during play, the round goes to the in-game menu and the music stops; shown again, both run. */
public class InterruptionTest {
    @Test
    public void hidingPausesTheRoundAndShowingResumes() throws Exception {
        GameCanvas canvas = start(240, 320);
        waitState(GameCanvas.SPECIAL_KEYS);
        key(RIGHT);
        waitMusic(true);
        keyTo(FIRE, GameCanvas.BUBBLE_SCREEN);
        keyTo(FIRE, GameCanvas.SCROLL_LIST);
        newRound();

        Display.getDisplay(midlet).setCurrent(new Form("Call"));
        waitState(GameCanvas.LEVEL_RESULT);
        waitMusic(false);
        Display.getDisplay(midlet).setCurrent(canvas);
        waitMusic(true);

        // The loop runs again: a new round counts down into play.
        key(DOWN);
        keyTo(FIRE, GameCanvas.SETTINGS_PANEL);
        key(UP);
        keyTo(FIRE, GameCanvas.SCROLL_LIST);
        newRound();
    }
}
