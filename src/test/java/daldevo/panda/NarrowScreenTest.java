package daldevo.panda;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 2: a screen too narrow in both orientations shows the splash and exits after 5 s. */
public class NarrowScreenTest {
    @Test
    public void narrowScreenShowsTheSplashThenExits() throws Exception {
        // 200 pixels wide, too narrow either way round.
        Phone.start(200, 320);
        Phone.waitState(GameCanvas.SPLASH);
        long shown = System.currentTimeMillis();
        // shown is taken after the splash appeared, so checking at 3.5 s leaves margin under the 5
        // s.
        Thread.sleep(3500);
        assertFalse("exited before 5 s", Phone.exited());
        // Up to 10 s leaves room for a late exit.
        while (!Phone.exited() && System.currentTimeMillis() - shown < 10000) {
            Thread.sleep(50);
        }
        assertTrue("exited", Phone.exited());
    }
}
