/*
 * Plays short sound effects through one shared SoundPool, which is created lazily and keyed by
 * SoundType. mSoundResource maps each type to its raw resource id, and mSoundStreamIds maps it to
 * the sample id that SoundPool.load returned. Public playSound records the type in
 * mCurrentSoundType and then calls the internal playSound. That method plays a sample that is
 * already loaded, or calls loadData when no id is stored. Loading is asynchronous, so the
 * load-complete listener plays mCurrentSoundType once its sample finishes. It passes false, so a
 * later miss does not start another load.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

import android.content.Context;
import android.media.SoundPool;

import com.baidu.screenlock.core.R;

import java.util.HashMap;
import java.util.Map;

public class CommonSoundManager {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static CommonSoundManager mCommonSoundManager;
    private SoundPool mSoundPool;
    private Map mSoundResource = new HashMap();
    Map mSoundStreamIds = new HashMap();
    private final int MAX_STREAMS = 10;
    SoundType mCurrentSoundType = null;

    /**
     * Drops the stored sample id when the type has no resource recorded or its resource text is
     * blank. The first call for a type, before loadData has run, therefore clears any id.
     */
    private void checkRids(SoundType soundType) {
        if (soundType != null) {
            Object obj = this.mSoundResource.get(soundType);
            if (obj == null || "".equals(obj.toString().trim())) {
                this.mSoundStreamIds.remove(soundType);
            }
            switch (soundType) {
                default:
                    return;
            }
        }
    }

    public static CommonSoundManager getInstance() {
        if (mCommonSoundManager == null) {
            mCommonSoundManager = new CommonSoundManager();
        }
        return mCommonSoundManager;
    }

    /**
     * Only RedPocketTip maps to a raw resource. Lock and UnLock give 0, so loadData loads nothing
     * for them and they stay silent.
     */
    private int getSoundPoolId(SoundType soundType) {
        switch (soundType) {
            default:
                return 0;
            case RedPocketTip:
                return R.raw.redpocket_tip;
        }
    }

    private void loadData(final Context context, boolean z, SoundType soundType) {
        if (this.mSoundPool == null) {
            // Allows up to 10 simultaneous streams on stream type 2, which is
            // AudioManager.STREAM_RING.
            this.mSoundPool = new SoundPool(10, 2, 5);
            this.mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int i, int i2) {
                    if (CommonSoundManager.this.mCurrentSoundType != null) {
                        Integer num = (Integer) CommonSoundManager.this.mSoundStreamIds.get(CommonSoundManager.this.mCurrentSoundType);
                        // The second argument is the sample id that finished loading. It plays
                        // only when that id matches the id stored for the most recently requested
                        // type, and the load status is not checked.
                        if ((num == null ? 0 : num) == i) {
                            CommonSoundManager.this.playSound(context, CommonSoundManager.this.mCurrentSoundType, false);
                        }
                    }
                }
            });
        }
        if (this.mSoundPool != null) {
            // Pauses every stream that is playing before a new load starts.
            this.mSoundPool.autoPause();
            Object obj = this.mSoundResource.get(soundType);
            int intValue = (obj == null || !(obj instanceof Integer)) ? 0 : ((Integer) obj).intValue();
            // A missing or non-positive cached resource is looked up again and cached. For Lock
            // this stores 0, and the next step skips loading.
            if (intValue <= 0) {
                intValue = getSoundPoolId(soundType);
                this.mSoundResource.put(soundType, Integer.valueOf(intValue));
            }
            if (intValue > 0) {
                try {
                    Integer num = (Integer) this.mSoundStreamIds.get(soundType);
                    int i = num == null ? 0 : num;
                    // Unloads the old sample before reloading, so repeated requests do not pile up
                    // copies in the pool.
                    if (i > 0) {
                        this.mSoundPool.unload(i);
                    }
                    int load = this.mSoundPool.load(context, intValue, 5);
                    if (load > 0) {
                        this.mSoundStreamIds.put(soundType, Integer.valueOf(load));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void playMediaPlay(String str) {
        if (str != null && !"".equals(str.trim())) {
        }
    }

    final void playSound(Context context, SoundType soundType, boolean z) {
        if (soundType != null) {
            checkRids(soundType);
            Integer num = (Integer) this.mSoundStreamIds.get(soundType);
            int i = num == null ? 0 : num;
            // Zero means not loaded yet. With z true it loads, and the listener plays the sound
            // later. From the listener z is false, so nothing more happens.
            if (i == 0) {
                if (z) {
                    loadData(context, true, soundType);
                }
            } else if (i < 0) {
                Object obj = this.mSoundResource.get(soundType);
                if (obj instanceof String) {
                    playMediaPlay((String) obj);
                } else {
                    remove(soundType);
                }
            } else {
                playSoundPool(i);
            }
        }
    }

    private void playSoundPool(int i) {
        if (this.mSoundPool != null) {
            // Plays at half volume on both channels, with priority 0, no loop, and normal rate.
            this.mSoundPool.play(i, 0.5f, 0.5f, 0, 0, 1.0f);
        }
    }

    private void remove(SoundType soundType) {
        if (soundType != null) {
            this.mSoundResource.remove(soundType);
            this.mSoundStreamIds.remove(soundType);
        }
    }

    public void playSound(Context context, SoundType soundType) {
        this.mCurrentSoundType = soundType;
        playSound(context, soundType, true);
    }

    public enum SoundType {
        Lock,
        UnLock,
        RedPocketTip
    }
}
