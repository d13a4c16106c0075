package cn.com.nd.s.music;

import com.baidu.screenlock.plugin.music.MusicPlayServer;

/**
 * Music state as seen by the lock screens: playing means the music service's player is playing.
 */
public class MusicPlayerHelper {
	public static boolean isPlaying() {
		return MusicPlayServer.isMusicPlaying();
	}
}
