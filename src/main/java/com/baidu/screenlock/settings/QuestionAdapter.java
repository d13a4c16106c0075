/*
 * Shows each question of BackupUnlockActivity as one list row, reading the activity's question
 * array directly, so that array must be loaded before the adapter is attached.
 */
package com.baidu.screenlock.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class QuestionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	 final BackupUnlockActivity activity;
	
	public QuestionAdapter(BackupUnlockActivity activity,Context context) {
		this.activity = activity;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return activity.question.length;
	}

	@Override
	public Object getItem(int pos) {
		return activity.question[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TextView textView;
		// New rows are inflated once and keep their TextView as the tag, and recycled rows take it
		// from the tag instead of looking it up again.
		if (convertView == null) {
			convertView = mInflater.inflate(
					2130903046, null);
			textView = (TextView) convertView
					.findViewById(2131558442);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(activity.question[pos]);
		return convertView;
	}
}
