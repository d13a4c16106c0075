/*
 * Shows battery state as an abstract tag whose subclasses supply the drawing through three hooks.
 * While the view is attached or the screen is on, a receiver listens for battery-changed
 * broadcasts. Each broadcast first runs setBattery, then exactly one of the charging, full or
 * discharging hooks, then a redraw. The tag's colour is the only value written to the config map,
 * as a string, and onRestore reads it back through setColor.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.util.DiyColorTagInterface;
import com.baidu.passwordlock.diy.util.DiyUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class DiyBatteryTagView extends DiyTagView implements DiyColorTagInterface{

    protected float mTextSize = 30;
    protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint.FontMetrics mFontMetrics;
    protected float mTextWidth;
    protected float mTextHeight;
    protected boolean mIsCharging = false;
    protected String mText = "";
    protected int mColor = Color.WHITE;
    protected Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    private MyBatteryChangeReceiver receiver = new MyBatteryChangeReceiver(this);

    
    
    public  DiyBatteryTagView(Context context) {
        this(context,null);
    }

    public  DiyBatteryTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    } 
    
    public  DiyBatteryTagView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // The size is set before the font metrics are read, so the cached metrics match the 30px
        // text.
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mFontMetrics = mTextPaint.getFontMetrics();
    }
    

    
    @Override
    public int getColor() {
        return mColor;
    }
    
    @Override
    public void setColor(int color) {
        this.mColor = color;
        postInvalidate();
    }
    
    public void setBattery(int battery) {
        // The height comes from the cached metrics, and the width is the character length of the
        // current mText times the text size. The level argument is not read here; the receiver
        // passes it to onDisCharging instead.
        mTextHeight = mFontMetrics.bottom - mFontMetrics.top;
        mTextWidth = (float)DiyUtil.getLength(mText) * mTextSize;
        postInvalidate();
    }
    
  
    abstract protected void onDisCharging(int battery);
    
    abstract protected void onCharging();
    
    abstract protected void onFull();

    @Override
    protected HashMap getConfig(HashMap map) {
        // The colour is stored as a signed decimal string; for example, Color.WHITE is the int -1,
        // stored as "-1".
        map.put("color", mColor+"");
        return map;
    }

    @Override
    protected void onRestore(HashMap map) {
        // Color.WHITE is passed as the fallback for a missing or unreadable "color" entry.
        setColor(DiyUtil.parseInt((String)map.get("color"),Color.WHITE));
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tying registration to attach and detach keeps the receiver registered only while the
        // view is in a window.
        onScreenOn();
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onScreenOff();
    }
    
    @Override
    public void onScreenOn() {
        super.onScreenOn();
        try {
            // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state as
            // soon as it is registered, without waiting for the next change.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.BATTERY_CHANGED");
            getContext().registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        
    @Override
    public void onScreenOff() {
        super.onScreenOff();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // catch absorbs it when screen-off and detach both run.
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The class is static and holds the view only weakly, so a registered receiver does not keep a
     * detached view in memory.
     */
    static class MyBatteryChangeReceiver extends BroadcastReceiver {
        
        WeakReference reference ;
        public MyBatteryChangeReceiver(DiyBatteryTagView tagView){
            reference = new WeakReference(tagView);
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a level is treated as 0%.
            int battery = intent.getIntExtra("level", 0);
            final DiyBatteryTagView tagView = (DiyBatteryTagView)reference.get();
            // The reference is null once the view has been garbage-collected, and the broadcast is
            // then ignored.
            if(tagView != null){
                tagView.setBattery(battery);
                // Charging is checked first. Full status, or a level of 100 while not charging, counts
                // as full. The default, unknown status, falls through to discharging.
                if (intent.getAction().equals(
                        "android.intent.action.BATTERY_CHANGED")) {
                    int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                    // 判断是否正在充电
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        // 充电
                        tagView.mIsCharging = true;
                        // mIsCharging is set before each hook runs, so hook code and the following
                        // redraw see the new state.
                        tagView.onCharging();
                        tagView.postInvalidate();
                    } else if (status == BatteryManager.BATTERY_STATUS_FULL || battery == 100) {
                        // 充满
                        tagView.mIsCharging = false;
                        tagView.onFull();
                        tagView.postInvalidate();
                    } else {
                        // 非充电且非充满
                        tagView.mIsCharging = false;
                        tagView.onDisCharging(battery);
                        tagView.postInvalidate();
                    }
                }
            }
         
            
        }

    }
}
