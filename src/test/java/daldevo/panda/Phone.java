package daldevo.panda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/**
 * Test helper: runs the MIDlet in MicroEmulator's headless runner and drives it with keys the way
 * the emulator does. Each test class gets a JVM of its own (see the surefire settings).
 */
final class Phone {
    /**
     * Key codes as the emulator sends them; digit keys are passed as their characters, such as
     * '5'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    static PandaMidlet midlet;
    static GameCanvas canvas;
    /** What was printed on stderr since the start, where the game and the emulator print stack traces. */
    private static final ByteArrayOutputStream errors = new ByteArrayOutputStream();

    private Phone() {
    }

    static GameCanvas start(int width, int height) throws Exception {
        final PrintStream console = System.err;
        // Tees stderr before the emulator starts, so traces from either are kept and still
        // printed; flushes on every line.
        System.setErr(new PrintStream(new OutputStream() {
            public void write(int b) {
                console.write(b);
                errors.write(b);
            }
        }, true));
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "" + width, "" + height,
                "daldevo.panda.PandaMidlet"});
        midlet = (PandaMidlet) MIDletBridge.getCurrentMIDlet();
        // Waits up to 5 s; returns as soon as the canvas is current, before its loading has ended.
        for (int i = 0; i < 200 && !(Display.getDisplay(midlet).getCurrent() instanceof GameCanvas); i++) {
            Thread.sleep(25);
        }
        canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
        return canvas;
    }

    /** Starts at 240x320 and goes from the sound question through the title to the main menu. */
    static GameCanvas startToMenu() throws Exception {
        start(240, 320);
        waitState(3);
        keyTo(SOFT_LEFT, 4);
        keyTo(FIRE, 5);
        return canvas;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases each key in turn; the emulator queues them in order. */
    static void key(int... codes) {
        for (int i = 0; i < codes.length; i++) {
            display().keyPressed(codes[i]);
            display().keyReleased(codes[i]);
        }
    }

    static void keyTo(int code, int state) throws InterruptedException {
        key(code);
        waitState(state);
    }

    static void waitState(int state) throws InterruptedException {
        // Up to 600 × 25 ms = 15 s.
        for (int i = 0; i < 600 && canvas.getState() != state; i++) {
            Thread.sleep(25);
        }
        assertEquals("state", state, canvas.getState());
        // The screen of that state must draw.
        canvas.repaint();
        canvas.serviceRepaints();
        // All of stderr since start is searched, so one trace fails every later wait in this JVM.
        assertFalse("a stack trace was printed", errors.toString().contains("\tat "));
    }

    static boolean exited() {
        // True once the bridge holds another MIDlet or none.
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    static void resize(int width, int height) {
        DeviceDisplayImpl device = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
        device.setDisplayRectangle(new Rectangle(0, 0, width, height));
        device.setDisplayPaintable(new Rectangle(0, 0, width, height));
        // sizeChanged passes the new size on to the canvas, as a real resize would.
        display().sizeChanged();
    }

    /** From the main menu on item 1 (New game), through the countdown to play. */
    static void newRound() throws InterruptedException {
        keyTo(FIRE, 11);
    }

    /** From play, saves through the in-game menu's Menu item and the prompt's first entry. */
    static void saveFromPlay() throws InterruptedException {
        keyTo(SOFT_RIGHT, GameCanvas.GAME_MENU);
        key(DOWN);
        keyTo(FIRE, GameCanvas.SAVE_PROMPT);
        // A save now exists, so the main menu is MENU_LIST.
        keyTo(FIRE, GameCanvas.MENU_LIST);
    }

    /** The time of a 54-byte save, big-endian in its last four bytes. */
    static int savedTime(byte[] save) {
        // & 255 undoes the sign of each byte: 00 02 BD F4 gives 179700.
        return (save[50] & 255) << 24 | (save[51] & 255) << 16 | (save[52] & 255) << 8 | (save[53] & 255);
    }

    /**
     * Brings the cursor to the top-left cell, then sweeps the board with FIRE on every cell; a
     * wrong tile costs nothing, so each sweep finds at least the next answer, and 16 finish it.
     */
    static void sweepBoard(int sweeps) {
        // Edges don't wrap, so three UPs and three LEFTs reach cell 0 from any cell.
        key(UP, UP, UP, LEFT, LEFT, LEFT);
        // A snake over the 4x4 board, rows alternately left to right and right to left, ending at
        // cell 12.
        int[] path = {RIGHT, RIGHT, RIGHT, DOWN, LEFT, LEFT, LEFT, DOWN, RIGHT, RIGHT, RIGHT, DOWN, LEFT, LEFT, LEFT};
        for (int sweep = 0; sweep < sweeps; sweep++) {
            key(FIRE);
            for (int i = 0; i < path.length; i++) {
                // Odd sweeps walk the path backwards with directions turned round, from 12 back to
                // 0, where the next sweep begins.
                int move = path[sweep % 2 == 0 ? i : path.length - 1 - i];
                if (sweep % 2 == 1) {
                    move = move == DOWN ? UP : move == LEFT ? RIGHT : move == RIGHT ? LEFT : move;
                }
                key(move, FIRE);
            }
        }
    }

    /** Record 1 of a record store, or null when it has none. */
    static byte[] record(String name) throws Exception {
        // With create true a missing store is made empty instead of throwing; record 1 is the
        // first one added.
        RecordStore rs = RecordStore.openRecordStore(name, true);
        try {
            // A store with no records gives null.
            return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
        } finally {
            rs.closeRecordStore();
        }
    }

    static void writeRecord(String name, byte[] data) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, true);
        // Overwrites record 1, so the store keeps a single record.
        if (rs.getNumRecords() > 0) {
            rs.setRecord(1, data, 0, data.length);
        } else {
            rs.addRecord(data, 0, data.length);
        }
        rs.closeRecordStore();
    }

    /** The music: the one MMAPI player the emulator registered. */
    static Player player() throws Exception {
        // Reads the private static list of MIDletBridge by reflection.
        Field players = MIDletBridge.class.getDeclaredField("players");
        players.setAccessible(true);
        List list = (List) players.get(null);
        // Exactly one player, so the music is the one that is checked.
        assertEquals("players", 1, list.size());
        return (Player) list.get(0);
    }

    static void waitMusic(boolean playing) throws Exception {
        Player music = player();
        // Waits up to 5 s for the music to reach the wanted state.
        for (int i = 0; i < 200 && (music.getState() == Player.STARTED) != playing; i++) {
            Thread.sleep(25);
        }
        assertEquals("music playing", playing, music.getState() == Player.STARTED);
    }
}
