package daldevo.panda;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 1: the loading screen runs, then the sound question. */
public class StartTest {
    @Test
    public void loadingScreenLeadsToTheSoundQuestion() throws Exception {
        GameCanvas canvas = Phone.start(240, 320);
        // start returns as soon as the canvas is current, so loading has not ended yet.
        assertEquals(GameCanvas.INITIALIZING, canvas.getState());
        Phone.waitState(GameCanvas.SOUND_QUESTION);
    }
}
