/*
 * Static facade over one shared Cocos2dxSound player: prepareSound creates it once with an effect
 * volume of 0.5, and the other methods forward to it, most of them doing nothing while it is still
 * null. getEffectsVolume and playEffect return 0 when no player exists, and playEffect also
 * returns 0 while soundOn is false.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxSoundHelper {

	/**
	 * Checked only by playEffect; turning it off blocks new effects but leaves effects already
	 * playing and the volume untouched.
	 */
	public static boolean soundOn = true;
	
	private static Cocos2dxSound soundPlayer = null;

	public static void end() {
		Log.i("Cocos2dxSoundHelper", "end");
		soundPlayer.end();
	}

	public static float getEffectsVolume() {
		Log.i("Cocos2dxSoundHelper", "getEffectsVolume");
		if (soundPlayer != null)
			return soundPlayer.getEffectsVolume();
		return 0;
	}

	public static void pauseAllEffects() {
		Log.i("Cocos2dxSoundHelper", "pauseAllEffects");
		soundPlayer.pauseAllEffects();
	}

	public static void pauseEffect(int soundId) {
		Log.i("Cocos2dxSoundHelper", "pauseEffect");
		if (soundPlayer != null)
			soundPlayer.pauseEffect(soundId);
	}

	public static int playEffect(String path, boolean isLoop) {
		Log.i("Cocos2dxSoundHelper", "playEffect path:" + path + " isLoop:"
				+ isLoop + " soundOn:" + soundOn + " soundPlayer:" + soundPlayer);
		// 0 means no effect was started, whether the player is missing or sound is switched off.
		if (soundPlayer != null && soundOn == true)
			return soundPlayer.playEffect(path, isLoop);
		return 0;
	}

	public static void preloadEffect(String path) {
		Log.e("Cocos2dxSoundHelper", "path:" + path);
		if (soundPlayer != null)
			soundPlayer.preloadEffect(path);
	}

	/**
	 * Later calls keep the first player and ignore their context, so the initial 0.5 volume is set
	 * only once.
	 */
	public static void prepareSound(Context context) {
		if (soundPlayer == null) {
			Log.i("Cocos2dxSoundHelper", "prepareSound");
			soundPlayer = new Cocos2dxSound(context);
			soundPlayer.setEffectsVolume(0.5f);
		}
	}

	public static void resumeAllEffects() {
		Log.i("Cocos2dxSoundHelper", "resumeAllEffects");
		soundPlayer.resumeAllEffects();
	}

	public static void resumeEffect(int soundId) {
		Log.i("Cocos2dxSoundHelper", "resumeEffect");
		if (soundPlayer != null)
			soundPlayer.resumeEffect(soundId);
	}

	public static void setEffectsVolume(float volume) {
		Log.i("Cocos2dxSoundHelper", "getEffectsVolume:" + volume);
		if (soundPlayer != null)
			soundPlayer.setEffectsVolume(volume);
	}

	public static void stopAllEffects() {
		Log.i("Cocos2dxSoundHelper", "stopAllEffects");
		if (soundPlayer != null)
			soundPlayer.stopAllEffects();
	}

	public static void stopEffect(int soundId) {
		Log.i("Cocos2dxSoundHelper", "stopEffect");
		if (soundPlayer != null)
			soundPlayer.stopEffect(soundId);
	}

	public static void unloadEffect(String path) {
		Log.i("Cocos2dxSoundHelper", "unloadEffect:path" + path);
		if (soundPlayer != null)
			soundPlayer.unloadEffect(path);
	}
}
