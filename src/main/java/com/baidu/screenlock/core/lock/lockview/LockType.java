/*
 * Maps each lock-screen style to a numeric id stored in settings, resolves stored ids back to
 * styles, and creates the lock view that matches a style. The ids run from 4097 to 4105 and skip
 * 4098. LOCKTYPE_NONE is the fallback for any unknown id.
 */
package com.baidu.screenlock.core.lock.lockview;

import android.content.Context;

import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.lockview.diy.DiyLockView;
import com.baidu.screenlock.core.lock.lockview.diy.DiyUpSlideLockView;
import com.baidu.screenlock.core.lock.lockview.moneylock.MoneyLockView;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8LockView;
import com.baidu.screenlock.core.lock.lockview.upslide.UpSlideView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public enum LockType {
	LOCKTYPE_DEFAULT(4097),
	LOCKTYPE_IOS8(4099),
    LOCKTYPE_CHARACTER(4100),// 字影
    LOCKTYPE_CHARICON(4101),// 图标
    LOCKTYPE_PICFLOW(4102), // 壁纸
    LOCKTYPE_DIY(4103),//diy解锁
    LOCKTYPE_DIY_UP_SLIDE(4104),//diy解锁
    LOCKTYPE_MONEY_LOCK(4105),//赚钱锁屏
    LOCKTYPE_NONE(0x1fff);
    
    int mId = 0;
    /**
     * Holds the view most recently created by getBaseLockInterface. Each enum constant is a single
     * shared instance, so all callers of a constant see the same field.
     */
    BaseLockInterface mBaseLockInterface = null;
    
    private LockType(int id){
        mId = id;
    }
    
    
    /**
     * 根据类型id获取锁屏类型，找不到时返回 LOCKTYPE_NONE
     */
    public static LockType fromId(int id){
        // Linear scan over all constants; for example, 4098 matches none and yields LOCKTYPE_NONE.
        for (LockType e : LockType.values()) {
            if (id == e.getId()) {
                return e;
            }
        }
        return LOCKTYPE_NONE;
    }
    
    
    /**
     * 判断当前锁屏类型是否需要透明导航栏
     */
    public static boolean isCurrentTypeNeedTransparentNavBar(Context context){
    	// The default 1 matches no id, so an unset value resolves to LOCKTYPE_NONE and returns
    	// false; every other constant returns true.
    	LockType type = fromId(SettingsConfig.getInstance(context).getInt("themeSkinType", 1));
    	switch (type) {
    	case LOCKTYPE_DEFAULT:
    	case LOCKTYPE_IOS8:
    	case LOCKTYPE_CHARACTER:
    	case LOCKTYPE_CHARICON:
    	case LOCKTYPE_PICFLOW:
    	case LOCKTYPE_DIY:
    	case LOCKTYPE_DIY_UP_SLIDE:
    	case LOCKTYPE_MONEY_LOCK:
    		return true;
		default:
			break;
		}
    	return false;
    }
    
    
    public int getId(){
        return mId;
    }
    
    public BaseLockInterface getBaseLockInterface(Context context){
    	// Switches on the raw id. DEFAULT and IOS8 both build an Ios8LockView, and CHARACTER and
    	// CHARICON both build a PwdCharLockView. Each matching call creates a new view.
    	switch (this.mId) {
		case 4097:
			 mBaseLockInterface = new Ios8LockView(context);
			break;
		case 4099:
			mBaseLockInterface = new Ios8LockView(context);
			break;
		case 4100:
			mBaseLockInterface = new PwdCharLockView(context);
			break;
		case 4101: // 图标解锁
    		mBaseLockInterface = new PwdCharLockView(context);
    		break;
		case 4102:
			mBaseLockInterface = new UpSlideView(context);
			break;
		case 4103: 
			mBaseLockInterface = new DiyLockView(context);
			break;
		case 4104: 
			mBaseLockInterface = new DiyUpSlideLockView (context);
			break;
		case 4105: 
			mBaseLockInterface =  new MoneyLockView (context);
			break;
		default:
			break;
		}
    	return mBaseLockInterface;
    }
    
    
    /**
     * 获取由类型名和id组成的文件名
     */
    public String getFileName(){
    	// For example, LOCKTYPE_IOS8 gives "LOCKTYPE_IOS8_4099".
    	return this.name() +"_"+getId();
    }
    
}
