/*
 * Shows a vertical list of ATActionInfo entries, one ATSetItemView row per entry, with each row's
 * status text taken from the entry's state. setData swaps the backing list and refreshes it, while
 * update re-renders the rows after entries change in place. Every touch on the view notifies an
 * optional Callback before normal dispatch.
 */
package com.baidu.screenlock.core.common.autoset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.screenlock.core.common.autoset.ATActionInfo;

import java.util.ArrayList;

public class ATSetView extends LinearLayout{

	MyListAdapter mAdapter;	
	Callback mCallback;
	
	public ATSetView(Context context) {
		this(context,null);
	}

	public ATSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		setOrientation(VERTICAL);
		mAdapter = new MyListAdapter();
		ListView lstView = new ListView(getContext());
		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lstView.setLayoutParams(llp);
		lstView.setAdapter(mAdapter);
		addView(lstView);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs for every MotionEvent (down, move, up), so the callback may fire many times per
		// gesture; the event still reaches the list afterwards.
		if(mCallback != null){
			mCallback.onCallback(this);
		}
		return super.dispatchTouchEvent(ev);
	}

	public Callback getCallback() {
		return mCallback;
	}

	public void setCallback(Callback mCallback) {
		this.mCallback = mCallback;
	}
	
	/**
	 * The list is kept by reference, so later edits to it appear only after update() is called.
	 */
	public void setData(ArrayList mDatas){

		mAdapter.setData(mDatas);
		mAdapter.notifyDataSetChanged();
	}
	
	public void update(){
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged(); 
		}
	}

	public interface Callback {
		public void onCallback(View vv);
	}

	class MyListAdapter extends BaseAdapter{
		
		ArrayList mDatas;

		@Override
		public int getCount() {
			// A null list yields zero rows, so getView never runs before setData.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ATSetItemView itemView;
			if(convertView == null){
				itemView = new ATSetItemView(ATSetView.this.getContext());
				convertView = itemView;
			}else{
				// The cast holds only while the list recycles rows created in this adapter.
				itemView = (ATSetItemView) convertView;
			}
		
			ATActionInfo info = (ATActionInfo) mDatas.get(position);
			itemView.setTitle(info.mName);
			// With null actions, setProgress is not called, so a recycled row may keep its earlier
			// status text.
			if(itemView != null && info.getATActions() != null){
				// states: 3 = setting in progress, 1 = not set, 4 = failed, 2 = already set
				if(info.getState() == 3){
					// For example, current step 2 of 5 actions shows "2/5"; any state outside 1–4
					// leaves the progress text unchanged.
					itemView.setProgress("" + info.getATActions().getCurrentStep() + "/" + info.getATActions().getAllActionCount());
				}else{
					if(info.getState() == 1)
						itemView.setProgress("未设置");
					else if(info.getState() == 4)
						itemView.setProgress("设置失败");
					else if(info.getState() == 2)
						itemView.setProgress("已设置");
				}
			}

			return convertView;
		}
		
		public void setData(ArrayList mDatas){
			this.mDatas = mDatas;
		}

	}
}
