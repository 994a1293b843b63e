package daldevo.panda;

import static daldevo.panda.Phone.*;

import org.junit.Test;

/** Job 3: LEFT or RIGHT switches the music at the sound question and in the Sound panel. */
public class SoundTest {
    @Test
    public void leftAndRightSwitchTheMusic() throws Exception {
        start(240, 320);
        waitState(GameCanvas.SOUND_QUESTION);
        // The music starts off.
        waitMusic(false);
        key(RIGHT);
        waitMusic(true);
        key(LEFT);
        waitMusic(false);
        keyTo(SOFT_LEFT, GameCanvas.BUBBLE_SCREEN);

        keyTo(FIRE, GameCanvas.SCROLL_LIST);
        // DOWN from item 1 selects item 2, Sound.
        key(DOWN);
        keyTo(FIRE, GameCanvas.SOUND_SETTINGS);
        key(RIGHT);
        waitMusic(true);
        // SOFT_RIGHT leaves the panel with the music on.
        keyTo(SOFT_RIGHT, GameCanvas.SCROLL_LIST);
    }
}
