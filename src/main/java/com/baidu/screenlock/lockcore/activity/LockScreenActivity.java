package com.baidu.screenlock.lockcore.activity;

import com.baidu.screenlock.lockcore.activity.mini.LockMiniActivity;

/**
 * The lock of the animated (cocos2d-x) themes 4, 5 and 7, which LockerMgr starts.
 */
public class LockScreenActivity extends LockMiniActivity {
}
