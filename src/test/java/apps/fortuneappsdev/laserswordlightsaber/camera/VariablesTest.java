/*
 * Tests the start and stop helpers for Variables' two static players, mp and mdPlay_shake.
 * Stopping a player that is not playing leaves it prepared and in place. Starting plays it, and a
 * second start keeps the same player playing. Stopping a playing player releases it, which
 * Robolectric reports as State.END, and nulls the field. Starting the shake player leaves a
 * playing mp untouched.
 */
package apps.fortuneappsdev.laserswordlightsaber.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VariablesTest {

    /**
     * ShadowMediaPlayer must have media info registered for a data source before it will accept
     * it. Here 1000 is the duration in milliseconds and 0 the preparation delay, so prepare()
     * completes at once.
     */
    private static MediaPlayer prepared() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("sound"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("sound");
        player.prepare();
        return player;
    }

    @Test
    public void soundPlayerStartsAndStops() throws Exception {
        MediaPlayer idle = prepared();
        Variables.mp = idle;
        // mp is prepared but not playing, so stopPlay keeps it in the field and does not release
        // it.
        Variables.stopPlay();
        assertSame(idle, Variables.mp);
        assertEquals(State.PREPARED, shadowOf(idle).getState());

        Variables.startPlay();
        assertTrue(idle.isPlaying());

        // A second start while playing keeps the same instance, so no new player replaces it.
        Variables.startPlay();
        assertSame(idle, Variables.mp);
        assertTrue(idle.isPlaying());

        // stopPlay on a playing player releases it, which is the END state, and sets mp to null.
        Variables.stopPlay();
        assertNull(Variables.mp);
        assertEquals(State.END, shadowOf(idle).getState());
    }

    @Test
    public void shakePlayerStartsAndStops() throws Exception {
        MediaPlayer idle = prepared();
        Variables.mdPlay_shake = idle;
        Variables.stopShakePlay();
        assertSame(idle, Variables.mdPlay_shake);
        assertEquals(State.PREPARED, shadowOf(idle).getState());

        // A second player is put in mp and started, to show that starting the shake sound leaves
        // the sword sound playing.
        MediaPlayer sword = prepared();
        Variables.mp = sword;
        sword.start();
        Variables.startShakePlay();
        assertTrue(idle.isPlaying());
        assertSame(sword, Variables.mp);
        assertTrue(sword.isPlaying());

        Variables.startShakePlay();
        assertSame(idle, Variables.mdPlay_shake);
        assertTrue(idle.isPlaying());

        // As with mp, stopping while playing releases the player and clears mdPlay_shake.
        Variables.stopShakePlay();
        assertNull(Variables.mdPlay_shake);
        assertEquals(State.END, shadowOf(idle).getState());
    }
}
