package daldevo.panda;

import static daldevo.panda.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** Job 12: News asks the platform to open the web page; the right soft key returns with News selected. */
public class NewsTest {
    @Test
    public void newsAsksThePlatformForThePage() throws Exception {
        // A synchronized list, as the listener may run on a thread other than the test's.
        final List<String> requests = new Vector<String>();
        // Added before start, so no message is missed; the emulator reports each platform request
        // as one.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                requests.add(text);
            }
        });
        GameCanvas canvas = startToMenu();
        newRound();
        // The left soft key during play opens the save prompt on its way to News.
        keyTo(SOFT_LEFT, GameCanvas.SAVE_PROMPT);
        // DOWN wraps to the prompt's second entry, which goes on without a save.
        key(DOWN);
        keyTo(FIRE, GameCanvas.NEWS_SCREEN);
        assertEquals(GameCanvas.SAVE_PROMPT, canvas.getNextState());

        // Each of the two keys asks for the page once, so two requests follow.
        key(SOFT_LEFT, FIRE);
        for (int i = 0; i < 200 && requests.size() < 2; i++) {
            Thread.sleep(25);
        }
        assertEquals(2, requests.size());
        assertEquals("MIDlet requests that the device handle the following URL: http://games.example",
                requests.get(0));
        // The MIDlet keeps running after the requests.
        assertFalse("this platform needs no exit", exited());

        // Without a save the main menu is SCROLL_LIST; FIRE at once reopens News, so its item
        // stayed selected.
        keyTo(SOFT_RIGHT, GameCanvas.SCROLL_LIST);
        keyTo(FIRE, GameCanvas.NEWS_SCREEN);
    }
}
