/*
 * Plays one looping MIDI resource and keeps it running or stopped according to the canvas's
 * isResumeOnShow flag. load builds and prefetches the player and must run before play or stop can
 * have any effect. As a PlayerListener it also reacts to the device being lost, the device
 * returning and the end of the media.
 */
package daldevo.panda;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class MusicPlayer implements PlayerListener {
    private Player player;
    private GameCanvas canvas;

    public MusicPlayer(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void load() {
        try {
            // If the resource is missing or no player can be made, the exception is only printed
            // and player stays null; play and stop then do nothing.
            player = Manager.createPlayer(getClass().getResourceAsStream("/daldevo/panda/ms"), "audio/midi");
            player.addPlayerListener(this);
            player.realize();
            player.prefetch();
            // A loop count of -1 repeats without end.
            player.setLoopCount(-1);
            // Starts at once only when the canvas flag is set; otherwise the prefetched player is
            // left stopped.
            if (canvas.isResumeOnShow()) {
                player.start();
                return;
            }
            player.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The event strings match the PlayerListener constants, and the player argument is the one
     * that sent the event.
     */
    public final void playerUpdate(Player player, String event, Object eventData) {
        if (event.equals("deviceUnavailable")) {
            if (canvas.isResumeOnShow()) {
                try {
                    player.stop();
                } catch (MediaException ex) {
                    ex.printStackTrace();
                }
            }
        } else if (event.equals("deviceAvailable") && canvas.isResumeOnShow()) {
            try {
                player.setLoopCount(-1);
                player.start();
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
        }
        // Restarts after end of media regardless of the canvas flag.
        if (event.equals("endOfMedia")) {
            try {
                player.setLoopCount(-1);
                player.start();
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Re-applies the endless loop count before each start.
     */
    public final void play() {
        try {
            if (player != null) {
                player.setLoopCount(-1);
                player.start();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public final void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
}
