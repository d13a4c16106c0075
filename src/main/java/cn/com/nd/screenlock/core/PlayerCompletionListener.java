/*
 * Once the tone finishes, releases UnlockService's shared player and nulls it so the next onCreate
 * builds a new one, then stops the service.
 */
package cn.com.nd.screenlock.core;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
	final UnlockService service;

	PlayerCompletionListener(UnlockService service)
	{
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		UnlockService.mediaPlayer.reset();
		UnlockService.mediaPlayer.release();
		UnlockService.mediaPlayer = null;
		service.stopSelf();
	}
}
