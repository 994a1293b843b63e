package daldevo.panda;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 2: a screen under 320 pixels tall shows the warning and exits after 10 s unless it grows back. */
public class SmallScreenTest {
    @Test
    public void shortScreenWarnsThenExitsUnlessItGrowsBack() throws Exception {
        // 300 pixels is under the 320 needed.
        Phone.start(240, 300);
        Phone.waitState(GameCanvas.SCREEN_WARNING);
        // Growing back to 320 leaves the warning for the sound question.
        Phone.resize(240, 320);
        Phone.waitState(GameCanvas.SOUND_QUESTION);

        // The warning shows again, with 10 s of its own.
        Phone.resize(240, 300);
        Phone.waitState(GameCanvas.SCREEN_WARNING);
        long warned = System.currentTimeMillis();
        // 8 s leaves margin under the 10 s; waiting up to 15 s leaves margin above.
        Thread.sleep(8000);
        assertFalse("exited before 10 s", Phone.exited());
        while (!Phone.exited() && System.currentTimeMillis() - warned < 15000) {
            Thread.sleep(50);
        }
        assertTrue("exited", Phone.exited());
    }
}
