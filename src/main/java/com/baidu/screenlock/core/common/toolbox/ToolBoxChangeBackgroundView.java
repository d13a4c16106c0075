/*
 * A lock-screen toolbox panel that inflates a fixed layout of wallpaper-control buttons and turns
 * taps on them into actions. The play button is handled here: it flips the playing flag held by
 * LockBackgroundManager and swaps its own icon and label to match. The other buttons forward to
 * whatever callback the host registered through setCallBack. Every tap also submits an analytics
 * event under one shared event id, with a distinct text label per button.
 */
package com.baidu.screenlock.core.common.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockcore.manager.LockBackgroundManager;

public class ToolBoxChangeBackgroundView extends LinearLayout implements View.OnClickListener {
    /**
     * Each *_Layout view is a tap target whose listener is this class, while the matching
     * ImageView and TextView are the icon and caption inside it; only the play pair is changed
     * after setup.
     */
    View mSettingView_Layout;
    ImageView mSettingView;
    View mShareView_Layout;
    ImageView mShareView;
    View mPlayView_Layout;
    ImageView mPlayView;
    View mCollectView_Layout;
    ImageView mCollectView;
    View mNextView_Layout;
    ImageView mNextView;
    View mPreviousView_Layout;
    ImageView mPreviousView;
    View mSettingDeskWallpaper_Layout ;
    TextView mSettingTextView ;
    TextView mCollectTextView;
    TextView mShareTextView;
    TextView mPlayTextView ;
    TextView mPreviousTextView;
    TextView mNextTextView;

    public ToolBoxChangeBackgroundView(Context context) {
        // Passing null attributes sends programmatic construction through the same constructor as
        // XML inflation, so initView runs on both paths.
        this(context, null);

    }

    public ToolBoxChangeBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout as children of this view, which must
        // happen before the findViewById lookups below or they would return null.
        inflate(getContext(), R.layout.layout_toolbox_change_background, this);

        mPlayView_Layout = findViewById(R.id.switch_change_background_play_layout);
        mPreviousView_Layout = findViewById(R.id.switch_change_background_previous_layout);
        mNextView_Layout = findViewById(R.id.switch_change_background_next_layout);
        mCollectView_Layout = findViewById(R.id.switch_change_background_collect_layout);
        mShareView_Layout = findViewById(R.id.switch_change_background_share_layout);
        mSettingView_Layout = findViewById(R.id.switch_change_background_setting_layout);
        mSettingDeskWallpaper_Layout= findViewById(R.id.switch_desk_wallpaper_setting_layout);
        
        mPlayView = ((ImageView) findViewById(R.id.switch_change_background_play));
        mPreviousView = ((ImageView) findViewById(R.id.switch_change_background_previous));
        mNextView = ((ImageView) findViewById(R.id.switch_change_background_next));
        mCollectView = ((ImageView) findViewById(R.id.switch_change_background_collect));
        mShareView = ((ImageView) findViewById(R.id.switch_change_background_share));
        mSettingView = ((ImageView) findViewById(R.id.switch_change_background_setting));
        
        mPlayTextView=(TextView)  findViewById(R.id.switch_change_background_play_text);
        mPreviousTextView=(TextView) findViewById(R.id.switch_change_background_previous_text);
        mNextTextView= (TextView)findViewById(R.id.switch_change_background_next_text);
        mCollectTextView= (TextView)findViewById(R.id.switch_change_background_collect_text);
        mShareTextView= (TextView)findViewById(R.id.switch_change_background_share_text);
        mSettingTextView = (TextView)findViewById(R.id.switch_change_background_setting_text);
        // This caption is looked up only to set its selected state once and is not kept in a
        // field.
        findViewById(R.id.switch_change_desk_setting_text).setSelected(true);
        
        // All seven tap targets share one listener, and onClick tells them apart by comparing view
        // references, not ids.
        mPlayView_Layout.setOnClickListener(this);
        mPreviousView_Layout.setOnClickListener(this);
        mNextView_Layout.setOnClickListener(this);
        mCollectView_Layout.setOnClickListener(this);
        mShareView_Layout.setOnClickListener(this);
        mSettingView_Layout.setOnClickListener(this);
        mSettingDeskWallpaper_Layout.setOnClickListener(this);
        // The starting icon and caption mirror the manager's stored state: while playing they
        // offer pause, otherwise start, so a freshly built panel matches a state set elsewhere.
        if (LockBackgroundManager.getInstance().isPlaying(getContext())) {
            mPlayTextView.setText(getContext().getResources().getString(R.string.pause_title));
           mPlayView.setImageResource(R.drawable.toolbox_change_background_pause_selector);
        } else {
            mPlayView.setImageResource(R.drawable.toolbox_change_background_start_selector);
            mPlayTextView.setText(getContext().getResources().getString(R.string.start_title));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mPlayView_Layout) {
            // The state is read from the manager on every tap rather than cached here, so the
            // toggle stays correct even if another component changed it. Example: playing true →
            // setPlay false → the start icon shows, offering the next action.
            if (LockBackgroundManager.getInstance().isPlaying(getContext())) {
                LockBackgroundManager.getInstance().setPlay(getContext(), false);
                mPlayView.setImageResource(R.drawable.toolbox_change_background_start_selector);
                mPlayTextView.setText(getContext().getResources().getString(R.string.start_title));
                HiAnalytics.instance(getContext()).submitEvent(getContext(),5000207, "暂停");
            } else {
                LockBackgroundManager.getInstance().setPlay(getContext(), true);
                mPlayView.setImageResource(R.drawable.toolbox_change_background_pause_selector);
                mPlayTextView.setText(getContext().getResources().getString(R.string.pause_title));
                HiAnalytics.instance(getContext()).submitEvent(getContext(),5000207, "继续");
            }
        } else if (view == mNextView_Layout) {
            // With no callback registered the tap has no effect beyond the analytics event below,
            // which is submitted either way.
            if(mToolBoxChangeBackgroundCallBack!=null){
                mToolBoxChangeBackgroundCallBack.next();
            }
            HiAnalytics.instance(getContext()).submitEvent(getContext(),5000207, "下一张");
        } else if (view == mPreviousView_Layout) {
            if(mToolBoxChangeBackgroundCallBack!=null){
                mToolBoxChangeBackgroundCallBack.previous();
            }
            HiAnalytics.instance(getContext()).submitEvent(getContext(),5000207, "上一张");
        } else if (view == mCollectView_Layout) {
            if(mToolBoxChangeBackgroundCallBack!=null){
                mToolBoxChangeBackgroundCallBack.collect();
            }
            HiAnalytics.instance(getContext()).submitEvent(getContext(),5000207,  "收藏");
        } else if (view == mShareView_Layout) {
            if(mToolBoxChangeBackgroundCallBack!=null){
                mToolBoxChangeBackgroundCallBack.share();
            }
            HiAnalytics.instance(getContext()).submitEvent(getContext(),5000207,  "分享");
        } else if (view == mSettingView_Layout) {
            if(mToolBoxChangeBackgroundCallBack!=null){
                mToolBoxChangeBackgroundCallBack.openSetting();
            }
            HiAnalytics.instance(getContext()).submitEvent(getContext(),5000207, "百变背景设置");
        }else if (view == mSettingDeskWallpaper_Layout) {
            if(mToolBoxChangeBackgroundCallBack!=null){
                mToolBoxChangeBackgroundCallBack.onSetDesWallpaper();
            }
            HiAnalytics.instance(getContext()).submitEvent(getContext(),5000207, "设为桌面壁纸");
        }
    }
    /**
     * Stays null until setCallBack is called; onClick checks for null before each forwarded call,
     * so tapping before registration does not throw.
     */
    ToolBoxChangeBackgroundCallBack mToolBoxChangeBackgroundCallBack;
    /**
     * Replaces any earlier callback; passing null turns the forwarding buttons back into
     * analytics-only taps.
     */
    public void setCallBack(ToolBoxChangeBackgroundCallBack mToolBoxChangeBackgroundCallBack) {
        this.mToolBoxChangeBackgroundCallBack = mToolBoxChangeBackgroundCallBack;
    }

    /**
     * Implemented by the host to carry out the actions for the non-play buttons; onClick calls
     * next, previous, collect, share, openSetting and onSetDesWallpaper from the matching taps.
     */
    public interface ToolBoxChangeBackgroundCallBack {
    	public void play();
    	public void pause();
    	public void next();
    	public void previous();
    	public void collect();
    	public void share();
    	public void openSetting();
    	public void onSetDesWallpaper();
    }
}
