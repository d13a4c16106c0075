/*
 * Process-wide singleton around KeyguardManager that disables and re-enables the system keyguard
 * through one lazily created KeyguardLock. The isDisablekeyguard flag makes both calls idempotent,
 * so reenableKeyguard acts only after a matching disableKeyGuard.
 */
package com.baidu.screenlock.lockcore.service;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;

public class KeyGuardLocker {
    private KeyguardManager mKeyguardManager;
    private KeyGuardLocker(Context context){
        mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }
    private static KeyGuardLocker keyGuardLocker;
    /**
     * Only the first caller's context is used to fetch the KeyguardManager; contexts passed later
     * are ignored.
     */
    public static KeyGuardLocker getInstance(Context context){
        if(keyGuardLocker == null){
            keyGuardLocker = new KeyGuardLocker(context);
        }
        return keyGuardLocker;
    }

    private String KeyGuardName = "91zns_keyguardlocker";
    private KeyguardLock _KeyguardLock = null;
    private KeyguardLock getKeyguardLock(){
        if(_KeyguardLock == null){
            // The lock is created once and reused, because a keyguard disabled through one
            // KeyguardLock must be re-enabled through that same lock.
            _KeyguardLock = mKeyguardManager.newKeyguardLock(KeyGuardName + System.currentTimeMillis());;
        }
        return _KeyguardLock;
    }
    private boolean isDisablekeyguard = false;
    public synchronized void disableKeyGuard(){
        if(!isDisablekeyguard){
            getKeyguardLock().disableKeyguard();
            isDisablekeyguard = true;
        }
    }
    
    public boolean inKeyguardRestrictedInputMode(){
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }
    
    public synchronized void reenableKeyguard(){
        if(isDisablekeyguard){
            getKeyguardLock().reenableKeyguard();
            isDisablekeyguard = false;
        }    
    }
    
}
