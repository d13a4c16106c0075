// Stand-in for the cocos2d-x engine's Cocos2dxSound (org.cocos2dx.lib), the effect player the
// engine drives through Cocos2dxSoundHelper. No engine runs here: it keeps the volume and
// plays nothing (playEffect returns 0, the id of no stream).
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxSound {
	private final Context context;
	private float effectsVolume = 1.0f;

	public Cocos2dxSound(Context context) {
		this.context = context;
	}

	public void end() {
	}

	public float getEffectsVolume() {
		return effectsVolume;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = Math.max(0f, Math.min(1f, volume));
	}

	public int playEffect(String path, boolean isLoop) {
		return 0;
	}

	public void preloadEffect(String path) {
	}

	public void unloadEffect(String path) {
	}

	public void pauseEffect(int soundId) {
	}

	public void resumeEffect(int soundId) {
	}

	public void stopEffect(int soundId) {
	}

	public void pauseAllEffects() {
	}

	public void resumeAllEffects() {
	}

	public void stopAllEffects() {
	}
}
