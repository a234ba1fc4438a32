/*
 * Process-wide static state: two media players, slide animations, on/off flags for sword, flash,
 * sound and vibration, a shake value and a flash message. The start methods restart a clip that is
 * already playing. The stop methods stop, release and null a player only while it is playing.
 */
package apps.fortuneappsdev.laserswordlightsaber.camera;

import android.media.MediaPlayer;
import android.view.animation.Animation;

public class Variables {
	public static boolean hasFlash;
	public static MediaPlayer mp = new MediaPlayer();
	public static MediaPlayer mdPlay_shake = new MediaPlayer();
	public static Animation animSidedown, animSideup;
	public static boolean bool_sword_on = false;
	public static boolean isFlashOn = false;
	public static boolean bool_sound = true;
	public static boolean bool_vibrate = true;
	public static boolean bool_flash = true;
	public static int shake = 1;
	public static String unsupp_flash = "Flashlight is not supported on your device!";

	public static void startPlay() {
		// Seeking to zero first makes a repeated call replay the clip from the beginning.
		if (mp.isPlaying()) mp.seekTo(0);
		mp.start();
	}

	public static void stopPlay() {
		if (mp != null && mp.isPlaying()) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	public static void startShakePlay() {
		if (mdPlay_shake.isPlaying()) mdPlay_shake.seekTo(0);
		mdPlay_shake.start();
	}

	public static void stopShakePlay() {
		if (mdPlay_shake != null && mdPlay_shake.isPlaying()) {
			mdPlay_shake.stop();
			mdPlay_shake.release();
			mdPlay_shake = null;
		}
	}

	/**
	 * Both calls only request a collection, which the runtime may skip.
	 */
	public static void releaseMemory() {
		Runtime.getRuntime().gc();
		System.gc();
	}
}
