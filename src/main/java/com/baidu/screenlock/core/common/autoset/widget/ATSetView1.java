/*
 * Runs a one-key auto-setting screen. It inflates a layout, loads ATActionInfo items from
 * ATActionManager, lists them, and tracks progress with the State enum. A button click either
 * opens accessibility settings with a guide activity, or starts setting directly. While the view
 * is attached, a broadcast receiver reacts to accessibility-connected, progress and all-done
 * actions: it starts setting, refreshes the percentage text and list rows, and moves to ALL_DONE.
 * mActionsInfos holds every action and mAdaptInfos the subset being worked on; the constructor
 * loads data, and the first state is chosen only on attach.
 */
package com.baidu.screenlock.core.common.autoset.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.screenlock.adaptation.activity.GuideFloatActivity;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.autoset.ATActionInfo;
import com.baidu.screenlock.core.common.autoset.ATActionManager;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.lock.service.MyAccessibility;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.util.ArrayList;

public class ATSetView1 extends LinearLayout {
	private static final String TAG = ATSetView1.class.getSimpleName();
	/**
	 * Raw list of ATActionInfo loaded in initSet; each element is cast where it is read, and the
	 * adapter holds this same reference.
	 */
	ArrayList mActionsInfos = null;
	/**
	 * Chosen on entering SETTING: only non-completed items when coming from WAIT_TO_REPAIR,
	 * otherwise the whole list; progress is computed against it.
	 */
	ArrayList mAdaptInfos = null ;
	RelativeLayout mAnimationContent;
	ATSetAnimationView mAtSetAnimationView;
	/**
	 * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so broadcasts are
	 * only handled while attached.
	 */
	MyBroadcastReceiver mBroadcastReceiver = new MyBroadcastReceiver();
	Callback mCallback;
	ListView mListView;
	/**
	 * When true, entering SETTING skips resetATAction and onekeySet skips the statistics event, so
	 * only the UI changes.
	 */
	boolean mPreview;
	TextView mProgress;
	Button mStopBtn;
	/**
	 * Assigned only at the end of setState, so the switch there still sees the previous state.
	 */
	State mState = State.INIT;
	TextView mOneKeySetTextView;
	View mOnekeySetView;
	MyListAdapter myListAdapter;
	/**
	 * Passed to resetATAction; it is true when setting was started by the accessibility-connected
	 * broadcast rather than a click.
	 */
	boolean mFirstConnect = false;
	/**
	 * Used both as top padding of mTopView and as an argument to resetATAction.
	 */
	int mStatuBarHeight = 0;
	View mTopView;

	/**
	 * Set once in initSet as the inverse of the stored one-key flag; onekeySet later stores the
	 * flag but does not refresh this field.
	 */
	boolean isFirstStartOneKeySet = true; //记录是否第一次开启操作应用
	
	public ATSetView1(Context context) {
		this(context, null);
	}

	/**
	 * init must run here so the list view exists before initSet binds the adapter to it.
	 */
	public ATSetView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPreview = false;
		init();
	}
	
	// 获取当前的step
	public static int getCurrentStep(ArrayList data_) {
		// Items in state 2 or 4 count their full getSumStep, state 3 counts getCurStep, others
		// count nothing. Example: (state 2, sum 3), (state 3, cur 1), (state 1, sum 2) gives 3 + 1
		// + 0 = 4.
		int ret = 0;
		if (data_ != null) {
			for (Object current : data_) {
				ATActionInfo info = (ATActionInfo) current;
				if (info != null) {
					if (info.getState() == 2
							|| info.getState() == 4) {
						ret += info.getSumStep();
					} else if (info.getState() == 3) {
						ret += info.getCurStep();
					}
				}
			}
		}

		CommonDebugControl.getInstance().LOG_E(TAG, "getCurrentStep",
				"CurrentStep = " + ret);
		return ret;
	}
	
	// 取失败的数据
	private ArrayList getFailedData(){
		// Collects every item whose state is not 2, so unset, running, failed and waiting items
		// all count. Returns null only when no list was loaded; callers treat null and empty the
		// same way.
		if(mActionsInfos != null){
			ArrayList ret  = new ArrayList();
			for(Object current_ : mActionsInfos){
				ATActionInfo info = (ATActionInfo)current_;
				if(info != null){
					if(info.getState() != 2){
						ret.add(info);
					}
				}
				
			}
			return ret;
		}
		return null;
	}

	// 获取总step
	public static int getSumStep(ArrayList data_) {
		// A null list yields 0, which the progress calculation in the receiver guards against
		// before dividing.
		int ret = 0;
		if (data_ != null) {
			for (Object current : data_) {
				ATActionInfo info = (ATActionInfo) current;
				if (info != null) {
					ret += info.getSumStep();
				}
			}
			return ret;
		}

		return ret;
	}

	private void init() {
		// Order matters: initSet uses mListView, which initView finds.
		initView();
		initSet();
	}

	private void initState() {
		// Acts only from INIT, so a later re-attach keeps the current state. If every item is in
		// state 1 the state is WAIT_TO_ADAPT; otherwise any item not in state 2 leads to
		// WAIT_TO_REPAIR, else ALL_DONE.
		if (mState == State.INIT) {
			if (isFirstSet()) {
				setState(State.WAIT_TO_ADAPT);
			} else {
				if (getFailedData() != null){
					if(getFailedData().size() != 0){
						setState(State.WAIT_TO_REPAIR);
					} else {
						setState(State.ALL_DONE);
					}					
				} else {
					setState(State.ALL_DONE);
				}				
			}
		}
	}

	private void initView() {
		// 加载自动适配的布局文件
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_auto_set_operate, this);

		TextView tv = (TextView) this.findViewById(R.id.preference_activity_title_text);
		tv.setText("一键适配");
		// 设置返回按钮
		this.findViewById(R.id.preference_activity_title_image).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCallback != null){
					mCallback.onFinish();
				}
			}
		});
				
		// 初始化动画层
		mAnimationContent = (RelativeLayout) this
				.findViewById(R.id.animationLayout);
		// Added to fill the animation container; setState switches its AnimationState to match
		// this view's state.
		mAtSetAnimationView = new ATSetAnimationView(getContext());
		mAtSetAnimationView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		mAnimationContent.addView(mAtSetAnimationView);

		// 初始化按钮
		mOnekeySetView = this.findViewById(R.id.onekeysetLayout);
		mOnekeySetView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finished or failed screens just finish; the two waiting states try to start
				// setting.
				if(mState == State.FAILED || mState == State.ALL_DONE){
					// 如果是已经失败或者是已经完成，都直接返回
					if(mCallback != null){
						mCallback.onFinish();
					}
				}
				
				if (mState == State.WAIT_TO_ADAPT || mState == State.WAIT_TO_REPAIR) {
					// Without the accessibility service, settings and a guide are opened instead,
					// and setting starts later when the receiver sees
					// action_accessibility_connected. NEW_TASK is added because a view's context
					// need not be an Activity.
					if (!MyAccessibility.isAccessibilitySettingsOn(getContext())){ 
						MyAccessibility.openAccessibilitySettingActivity(getContext());

						Intent it = new Intent(getContext(),GuideFloatActivity.class);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						it.putExtra("guide", "guide_set_one_key_lock");
						getContext().startActivity(it);
						
					} else {
						onekeySet(false);
					}					
				} 
			}
		});
		mOneKeySetTextView = (TextView) this.findViewById(R.id.onekeysetText);
		mProgress = (TextView) this.findViewById(R.id.progressText);

		// 初始化终止适配按钮
		mStopBtn = (Button) this.findViewById(R.id.stopBtn);
		// Hidden, and its click listener does nothing.
		mStopBtn.setVisibility(View.GONE);
		mStopBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mListView = (ListView) this.findViewById(R.id.datalist);
		mTopView = this.findViewById(R.id.topView);
	}

	private boolean isFirstSet() {
		// True for a null or empty list, or when every item has state 1.
		boolean ret = true;
		if (mActionsInfos != null) {
			for (Object current : mActionsInfos) {
				ATActionInfo info = (ATActionInfo) current;
				if (info.getState() != 1) {
					ret = false;
					break;
				}
			}
		}

		return ret;
	}

	private void registBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_accessibility_connected");
		intentFilter.addAction("action_atset_all_done");
		intentFilter.addAction("action_atset_done");
		
		intentFilter.addAction("action_atset_setting");
		intentFilter.addAction("action_atset_failed");
		
		// Registered on the view's context, so unRegistBroadcast must use the same context.
		getContext().registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void unRegistBroadcast() {
		getContext().unregisterReceiver(mBroadcastReceiver);
	}

	public State getState() {
		return mState;
	}

	public void initSet() {
		// Loads actions from the AutoSet_Actions_List array resource; the adapter keeps this list
		// reference, so notifyDataSetChanged redraws whatever states those objects hold.
		mActionsInfos = ATActionManager.getActionInfos(getContext(),
				R.array.AutoSet_Actions_List);

		myListAdapter = new MyListAdapter();

		myListAdapter.setData(mActionsInfos);
		mListView.setAdapter(myListAdapter);
		
		isFirstStartOneKeySet = !SettingsConfig.getInstance(this.getContext()).isOneKeySettingIsOk();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The initial state is chosen before the receiver can deliver any progress.
		initState();
		registBroadcast();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unRegistBroadcast();
	}

	public void onekeySet(boolean firstConnect_) {
		mFirstConnect = firstConnect_;
		// The one-key flag is stored as soon as setting starts, not when it completes.
		SettingsConfig.getInstance(getContext()).setOneKeySettingIsOk(true);
		setState(State.SETTING);
		if(!mPreview){
			ATActionManager.submitEvent_OnkeySet_Times(this.getContext(), isFirstStartOneKeySet);
		}
	}

	public void setCallback(Callback cb){
		mCallback = cb;
	}
	
	public void setPreview(boolean preview) {
		// mPreview is set before SETTING is entered, so resetATAction is not called in preview.
		mPreview = preview;
		setState(State.SETTING);
	}

	public void setProgress(int progress) {
		// Ignored outside SETTING. Both branches show mProgress the same way, then the text
		// becomes e.g. "75%".
		if (mState != State.SETTING) {
			return;
		}

		if (mOneKeySetTextView.getVisibility() == View.VISIBLE) {
			mOneKeySetTextView.setVisibility(View.GONE);
		}

		if (progress >= 100) {
			if (mProgress.getVisibility() != View.VISIBLE) {
				mProgress.setVisibility(View.VISIBLE);
			}
		} else {
			if (mProgress.getVisibility() != View.VISIBLE) {
				mProgress.setVisibility(View.VISIBLE);
			}
		}
		mProgress.setText(progress + "%");
	}

	public void setState(State state) {
		switch (state) {
		case WAIT_TO_ADAPT:
			if (mOneKeySetTextView.getVisibility() != View.VISIBLE) {
				mOneKeySetTextView.setVisibility(View.VISIBLE);
			}

			if (mProgress.getVisibility() == View.VISIBLE) {
				mProgress.setVisibility(View.GONE);
			}

			mOneKeySetTextView.setText("一键设置");
			
			mAtSetAnimationView.setState(ATSetAnimationView.AnimationState.INIT);
			
			break;
			
		case WAIT_TO_REPAIR:
			if (mOneKeySetTextView.getVisibility() != View.VISIBLE) {
				mOneKeySetTextView.setVisibility(View.VISIBLE);
			}

			if (mProgress.getVisibility() == View.VISIBLE) {
				mProgress.setVisibility(View.GONE);
			}

			mOneKeySetTextView.setText("一键修复");
			
			mAtSetAnimationView.setState(ATSetAnimationView.AnimationState.INIT);
			
			break;
			
		case SETTING:
			if (mOneKeySetTextView.getVisibility() == View.VISIBLE) {
				mOneKeySetTextView.setVisibility(View.GONE);
			}

			if (mProgress.getVisibility() != View.VISIBLE) {
				mProgress.setVisibility(View.VISIBLE);
			}
			
			if(mState == State.WAIT_TO_REPAIR){
				// 如果要重新修复，只修复失败的项目
				mAdaptInfos = getFailedData();
			}else{
				mAdaptInfos = mActionsInfos;
			}
			
			if(!mPreview){
				// Starts the actual actions with the chosen subset, the first-connect flag and the
				// status bar height.
				ATActionManager.resetATAction(getContext(), mAdaptInfos, mFirstConnect,mStatuBarHeight);
			}

			mAtSetAnimationView.setState(ATSetAnimationView.AnimationState.SETTING);
			
			break;
			
		case ALL_DONE:
			if (mOneKeySetTextView.getVisibility() != View.VISIBLE) {
				mOneKeySetTextView.setVisibility(View.VISIBLE);
			}

			if (mProgress.getVisibility() == View.VISIBLE) {
				mProgress.setVisibility(View.GONE);
			}

			mOneKeySetTextView.setText("设置完成");
			
			// 全部设置完成，则认为一键锁屏达到可用标准
			if( getFailedData() == null || getFailedData().size() == 0){
				SettingsConfig.getInstance(getContext()).setOneKeySettingIsOk(true);
			}
			
			mAtSetAnimationView.setState(ATSetAnimationView.AnimationState.INIT);
			
			break;
			
		case FAILED:
			if (mOneKeySetTextView.getVisibility() != View.VISIBLE) {
				mOneKeySetTextView.setVisibility(View.VISIBLE);
			}

			if (mProgress.getVisibility() == View.VISIBLE) {
				mProgress.setVisibility(View.GONE);
			}

			mOneKeySetTextView.setText("设置失败");
			break;
			
		case CANCEL:
			if (mOneKeySetTextView.getVisibility() != View.VISIBLE) {
				mOneKeySetTextView.setVisibility(View.VISIBLE);
			}

			if (mProgress.getVisibility() == View.VISIBLE) {
				mProgress.setVisibility(View.GONE);
			}

			mOneKeySetTextView.setText("正在取消");
			break;
		}

		mState = state;

		postInvalidate();
	}
	
	public void setStatuBarHeight(int height){
		mStatuBarHeight = height;
		// Pads the top view so its content sits below a status bar of the given height.
		mTopView.setPadding(0, mStatuBarHeight, 0, 0);
	}

	public interface Callback {
		void onFinish();
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context_, Intent intent_) {
			if (intent_ == null) {
				return;
			}

			String action = intent_.getAction();
			if (action.equals("action_accessibility_connected")) {
				//辅助功能已开启并连接成功
				if (mState == State.WAIT_TO_ADAPT || mState == State.WAIT_TO_REPAIR) {
					onekeySet(true);
				}
			} else if (action.equals("action_atset_setting")){
				// When ATActionManager.mStartFlag equals 2 the screen shows CANCEL instead of
				// progress.
				if(ATActionManager.mStartFlag == 2){
					setState(State.CANCEL);
				} else {
					// 获取到进度数据
					int sumStep = getSumStep(mAdaptInfos);
					
					// Integer percent of mAdaptInfos: 6 of 8 steps gives 600 / 8 = 75; a zero
					// total gives 0 instead of dividing by zero.
					int progress = sumStep==0 ? 0 : ((getCurrentStep(mAdaptInfos) * 100) / sumStep );
					
					setProgress(progress);
				}				
				// Rows are redrawn on every progress broadcast so each item's label follows its
				// current state.
				if (myListAdapter != null) {
					myListAdapter.notifyDataSetChanged();
				}
			} else if (action.equals("action_atset_all_done")) {				
				if (myListAdapter != null) {
					myListAdapter.notifyDataSetChanged();
				}
				// Completion is accepted only from SETTING or CANCEL, so a stray all-done
				// broadcast while waiting does not change the state.
				if(mState == State.SETTING || mState == State.CANCEL) {
					setState(State.ALL_DONE);										
				}
			}
		}

	}

	public enum State {
		INIT, // 初始无数据状态
		WAIT_TO_ADAPT, // 等待设置（可触发的）
		WAIT_TO_REPAIR, // 当部分适配失败时等待修复，一样是等触发
		SETTING, // 正在设置（可触发的）
		ALL_DONE, // 设置完成（可触发的）
		FAILED, // 设置失败
		CANCEL
	}

	class MyListAdapter extends BaseAdapter {
		ArrayList mDatas;

		public int getCount() {
			// A null list shows no rows.
			return mDatas == null ? 0 : mDatas.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View ret = convertView;
			ItemCache ic = null;
			// Rows are recycled: a new row stores an ItemCache as its tag, and a reused row reads
			// it back instead of calling findViewById again.
			if (ret == null) {
				ret = LayoutInflater.from(getContext()).inflate(
						R.layout.layout_auto_set_item, null);
				ic = new ItemCache(ret);
				ret.setTag(ic);
			} else {
				ic = (ItemCache) ret.getTag();
			}

			ATActionInfo data = (ATActionInfo) mDatas.get(position);
			if (ic != null) {
				ic.mTitle.setText(data.mName);
				// Maps item state to the row: 3 shows the spinner, while 1, 4, 2 and 5 show an
				// icon with their own label; any other value leaves the recycled row as it was.
				if (data.getState() == 3) {
					if(ic.mAdaptState.getVisibility() == View.VISIBLE){
						ic.mAdaptState.setVisibility(View.GONE);
					}
					if(ic.mAdaptState_Setting.getVisibility() != View.VISIBLE){
						ic.mAdaptState_Setting.setVisibility(View.VISIBLE);
					}
					ic.mAdaptBtn.setText("正在设置");
				}
				else if (data.getState() == 1) {
					if(ic.mAdaptState.getVisibility() != View.VISIBLE){
						ic.mAdaptState.setVisibility(View.VISIBLE);
					}
					if(ic.mAdaptState_Setting.getVisibility() == View.VISIBLE){
						ic.mAdaptState_Setting.setVisibility(View.GONE);
					}
					ic.mAdaptState.setImageResource(R.drawable.auto_set_item_no_adapt);
					ic.mAdaptBtn.setText("未设置");
				} else if (data.getState() == 4){
					if(ic.mAdaptState.getVisibility() != View.VISIBLE){
						ic.mAdaptState.setVisibility(View.VISIBLE);
					}
					if(ic.mAdaptState_Setting.getVisibility() == View.VISIBLE){
						ic.mAdaptState_Setting.setVisibility(View.GONE);
					}
					ic.mAdaptState.setImageResource(R.drawable.auto_set_item_no_adapt);
					ic.mAdaptBtn.setText("设置失败");
				} else if (data.getState() == 2) {
					if(ic.mAdaptState.getVisibility() != View.VISIBLE){
						ic.mAdaptState.setVisibility(View.VISIBLE);
					}
					if(ic.mAdaptState_Setting.getVisibility() == View.VISIBLE){
						ic.mAdaptState_Setting.setVisibility(View.GONE);
					}
					ic.mAdaptState.setImageResource(R.drawable.auto_set_item_has_adapt);
					ic.mAdaptBtn.setText("已设置");
				} else if(data.getState() == 5){
					if(ic.mAdaptState.getVisibility() != View.VISIBLE){
						ic.mAdaptState.setVisibility(View.VISIBLE);
					}
					if(ic.mAdaptState_Setting.getVisibility() == View.VISIBLE){
						ic.mAdaptState_Setting.setVisibility(View.GONE);
					}
					
					ic.mAdaptState.setImageResource(R.drawable.auto_set_item_no_adapt);
					ic.mAdaptBtn.setText("等待设置");
				}
			}
			return ret;
		}

		public void setData(ArrayList datas) {
			this.mDatas = datas;
		}

		class ItemCache {
			TextView mTitle;
			ImageView mAdaptState;
			ProgressBar mAdaptState_Setting;
			Button mAdaptBtn;

			public ItemCache(View view) {
				// With a null view all fields stay null.
				if (view != null) {
					mTitle = (TextView) view.findViewById(R.id.auto_set_item_title);
					mAdaptState = (ImageView) view.findViewById(R.id.auto_set_item_state);
					mAdaptState_Setting = (ProgressBar) view.findViewById(R.id.auto_set_item_state_setting);
					mAdaptBtn = (Button) view.findViewById(R.id.auto_set_item_state_title);
				}
			}
		}
	}
	
}
