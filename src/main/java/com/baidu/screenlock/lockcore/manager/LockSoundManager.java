/*
 * Plays the lock and unlock tones according to the user's tone settings. Lock sounds and default
 * unlock sounds come from two raw resources loaded into a SoundPool; the system-sound choice plays
 * a file path through a shared MediaPlayer. init_Sound preloads the chosen source. playSound
 * checks whether music is active, the night-time window, and the theme-sound override; if the
 * source is not loaded, it loads it, and the load-complete callback then plays the pending sound.
 */
package com.baidu.screenlock.lockcore.manager;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.io.IOException;
import java.util.Calendar;

public class LockSoundManager implements MediaPlayer.OnPreparedListener {
  private static LockSoundManager mLockSoundManager;
  private Context mContext;
  public static final int Sound_Lock = 0;
  public static final int Sound_UnLock = 1;
  /**
   * Index of the sound requested last, or -1 before any request; the SoundPool load callback plays
   * only this index.
   */
  int currentSound = -1;
  // 锁屏音效管理类
  private SoundPool mSoundPool;
  // 使用系统声音的管理类
  private static MediaPlayer mMediaPlayer;
  // 加载所有自定义锁屏音效
  int[] streamIds = new int[2];
  /**
   * Kept in the same order as Sound_Lock and Sound_UnLock; streamIds holds, per index, the sample
   * id that SoundPool.load returned for each resource.
   */
  private int[] soundRids = new int[] { R.raw.locksound_off,
      R.raw.locksound_unlock };

  private LockSoundManager(Context context) {
    mContext = context;
  }

  public static LockSoundManager getInstance(Context context) {
    if (mLockSoundManager == null) {
      mLockSoundManager = new LockSoundManager(context);
    }
    return mLockSoundManager;
  }

  /**
   * When true and the theme sound switch is on, playSound plays nothing.
   */
  public static boolean isLiveSoundTheme = false;

  /**
   * The silence choice preloads nothing; the default choice loads the SoundPool; the system-sound
   * choice stores and prepares the saved path.
   */
  public void init_Sound(int Sound_Type) {
    String loadSound = SettingsConfig.getInstance(
        LockCommonGlobal.getApplicationContext()).getLockToneType();
    if (loadSound.equals(mContext
        .getString(R.string.set_au_sound_default_silence))) {
    } else if (loadSound.equals(mContext
        .getString(R.string.set_au_sound_default))) {
      init_SoundPool(Sound_Type);
    } else if (loadSound.equals(mContext
        .getString(R.string.set_au_system_sound))) {
      soundPaths = SettingsConfig.getInstance(mContext).getLockTonePath();
      init_SystemSound(soundPaths);
    }
  }

  /*
   * 检查夜间选项是否启用，是否在夜间时间段内
   */
  public static boolean checkTime() {
    // With night mode on, hours 22 through 7 return false: at 23:00 or 07:59 no sound plays, while
    // at 08:00 it does.
    boolean nightMode = SettingsConfig.getInstance(
        LockCommonGlobal.getApplicationContext()).getNightMode();
    if (nightMode) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
      if ((hour >= 22 && hour < 24) || (hour >= 0 && hour < 8))
        return false;
    }
    return true;
  }

  private void init_SoundPool(int Sound_Type) {
    currentSound = Sound_Type;
    if (mSoundPool == null) {
      // The pool and its listener are created once and reused until soundDestroy releases them.
      mSoundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
      // 设置声音池的监听
      mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId,
            int status) {
          // Both samples are reloaded at once, so each completion is checked against the requested
          // slot and only that sound is played.
          if (currentSound >= 0 && streamIds[currentSound] == sampleId) {
            playSound(currentSound);
          }
        }
      });
    }
    loadSoundPool();
  }

  private void loadSoundPool() {
    if (mSoundPool != null) {
      // Pauses active streams, then unloads each old sample before loading it again, so the ids in
      // streamIds always refer to the latest load.
      mSoundPool.autoPause();
      int Length = soundRids.length;
      for (int i = 0; i < Length; i++) {
        try {
          mSoundPool.unload(streamIds[i]);
          streamIds[i] = mSoundPool.load(mContext, soundRids[i],1);
        } catch (Resources.NotFoundException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private String soundPaths = "";

  /**
   * An existing player is reset so that a new data source can be set; prepare runs synchronously,
   * and failures are only logged.
   */
  private void init_SystemSound(String path) {
    if (mMediaPlayer == null) {
      mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setOnPreparedListener(this);
    } else {
      mMediaPlayer.reset();
    }
    try {
      mMediaPlayer.setDataSource(path);
      mMediaPlayer.prepare();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPrepared(MediaPlayer player) {

  }

  private boolean isDefaultSound() {
    boolean isDefaultVule = false;
    String loadSound = SettingsConfig.getInstance(mContext).getLockToneType();
    if (loadSound
        .equals(mContext.getString(R.string.set_au_sound_default))) {
      isDefaultVule = true;
    }
    return isDefaultVule;
  }

  /**
   * Synchronized because the SoundPool load callback also calls it. If reading the music state
   * fails, isMusicPlay stays false and playback continues.
   */
  public synchronized void playSound(int Sound_Type) {
    boolean isMusicPlay = false;
    AudioManager audioManager = null;
    try {
      audioManager = (AudioManager) mContext
          .getSystemService(Context.AUDIO_SERVICE);
      isMusicPlay = audioManager.isMusicActive();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (!isMusicPlay && checkTime()
        && !(isLiveSoundTheme && SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getThemeSoundSwitch())) {
      if (Sound_Type == Sound_Lock) {
        boolean screenOffSound = SettingsConfig.getInstance(
            LockCommonGlobal.getApplicationContext()).getOffScreenSound();
        if (screenOffSound) {
          // A sample id of 0 or less means nothing is loaded yet; loading then plays the sound
          // through the completion callback instead of here.
          if (mSoundPool != null && 0 < streamIds[Sound_Type]) {
            mSoundPool.play(streamIds[Sound_Type], 0.5f, 0.5f, 0,
                0, 1f);
          } else {
            init_SoundPool(Sound_Type);
          }
        }
      } else if (Sound_Type == Sound_UnLock) {
        String loadSound = SettingsConfig
            .getInstance(LockCommonGlobal.getApplicationContext())
            .getLockToneType();
        if (loadSound
            .equals(mContext.getString(R.string.set_au_sound_default_silence))) {
        } else if (loadSound.equals(mContext
            .getString(R.string.set_au_sound_default))) {
          if (mSoundPool != null && 0 < streamIds[Sound_Type]) {
            mSoundPool.play(streamIds[Sound_Type], 0.5f, 0.5f, 0,
                0, 1f);
          } else {
            init_SoundPool(Sound_Type);
          }
        } else if (loadSound.equals(mContext
            .getString(R.string.set_au_system_sound))) {
          try {
            if (null == audioManager) {
              audioManager = (AudioManager) mContext
                  .getSystemService(Context.AUDIO_SERVICE);
            }
            int ringerMode = audioManager.getRingerMode();
            boolean bringing = false;
            // The system tone plays only in normal ringer mode, so silent and vibrate modes mute
            // it.
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
              bringing = true;
            } else {
              bringing = false;
            }
            if (bringing) {
              // A null or empty path, or a missing player, leads to preparing the player again
              // instead of starting it; that path does not start playback.
              if (mMediaPlayer != null && soundPaths != null
                  && !soundPaths.equals("")) {
                mMediaPlayer.start();
              } else {
                init_SystemSound(soundPaths);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
      }
    }
  }

  private boolean checkSoundModChange() {
    return true;
  }

  /**
   * After release the pool is nulled, so the next lock or unlock request builds and loads a new
   * pool.
   */
  public void soundDestroy() {
    try {
      if (mSoundPool != null) {
        mSoundPool.autoPause();
        mSoundPool.release();
      }
      mSoundPool = null;
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
