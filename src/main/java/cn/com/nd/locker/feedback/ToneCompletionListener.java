/*
 * Releases the shared tone player once playback finishes and clears DeviceUtils.player, so the
 * next playTone creates a fresh one.
 */
package cn.com.nd.locker.feedback;

import android.media.MediaPlayer;

class ToneCompletionListener
implements MediaPlayer.OnCompletionListener
{
@Override
public void onCompletion(MediaPlayer mediaPlayer)
{
DeviceUtils.player.reset();
DeviceUtils.player.release();
DeviceUtils.player = null;
}
}
