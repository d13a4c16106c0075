/*
 * Lets the user step through a fixed table of eleven nine-colour palettes shown on an embedded
 * LockPatternView and confirm one. The next button picks a random row, pushes it to the pattern
 * view and records it in currentIndex. The OK button hands that row to the registered listener.
 * setColors and getIndexArray find a palette by comparing colours entry by entry, so a saved
 * choice can be looked up again.
 */
package com.baidu.passwordlock.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.passwordlock.gesture.LockPatternView;
import com.baidu.screenlock.core.R;

import java.util.Random;

public class PwdColorSelectView extends RelativeLayout implements View.OnClickListener{

	/**
	 * Eleven rows of nine colours each. Rows are indexed by currentIndex and handed out as the
	 * table's own arrays, so every row must keep LENGTH_COLRS entries.
	 */
	private static final int[][] randomColorArray = new int[][]{
		{Color.parseColor("#ffffff"),Color.parseColor("#fffffe"),Color.parseColor("#fffffd"),
		Color.parseColor("#fffffc"),Color.parseColor("#fffffb"),Color.parseColor("#fffffa"),
		Color.parseColor("#fffff9"),Color.parseColor("#fffff8"),Color.parseColor("#fffff7")},
		{Color.parseColor("#b3e3e6"),Color.parseColor("#d7ea7d"),Color.parseColor("#c8dbf0"),
		Color.parseColor("#f5b6ca"),Color.parseColor("#f7e192"),Color.parseColor("#ffc5b4"),
		Color.parseColor("#ebd2c2"),Color.parseColor("#dcd3f9"),Color.parseColor("#cbeed1")},
		{Color.parseColor("#d1b5e4"),Color.parseColor("#cdc4ed"),Color.parseColor("#f8d6ec"),
		Color.parseColor("#e4dde4"),Color.parseColor("#f8f6ee"),Color.parseColor("#d1bdde"),
		Color.parseColor("#d1dce8"),Color.parseColor("#a39edc"),Color.parseColor("#f1e4d9")},
		{Color.parseColor("#5cb2ea"),Color.parseColor("#52baf2"),Color.parseColor("#b7e1ef"),
		Color.parseColor("#bbe3fd"),Color.parseColor("#efe6de"),Color.parseColor("#f8e1c1"),
		Color.parseColor("#e5efd6"),Color.parseColor("#9adee2"),Color.parseColor("#67c4c8")},
		{Color.parseColor("#453f2f"),Color.parseColor("#9f947d"),Color.parseColor("#8c6d4e"),
		Color.parseColor("#7a705e"),Color.parseColor("#dad1cc"),Color.parseColor("#c6b2a8"),
		Color.parseColor("#a69593"),Color.parseColor("#869597"),Color.parseColor("#9a988d")},
		{Color.parseColor("#f4c2be"),Color.parseColor("#f08695"),Color.parseColor("#dc6778"),
		Color.parseColor("#f7a1b7"),Color.parseColor("#f0a3a8"),Color.parseColor("#ea7a8e"),
		Color.parseColor("#f7d3cb"),Color.parseColor("#f5ead6"),Color.parseColor("#eec4bc")},
		{Color.parseColor("#fff5c8"),Color.parseColor("#52716e"),Color.parseColor("#41a398"),
		Color.parseColor("#d57a60"),Color.parseColor("#719012"),Color.parseColor("#d2a426"),
		Color.parseColor("#829449"),Color.parseColor("#85b1b0"),Color.parseColor("#1e3f1d")},
		{Color.parseColor("#e6c88f"),Color.parseColor("#c2ba8f"),Color.parseColor("#c7c1af"),
		Color.parseColor("#cba481"),Color.parseColor("#50736a"),Color.parseColor("#91c1af"),
		Color.parseColor("#858b76"),Color.parseColor("#c8c2af"),Color.parseColor("#d7c288")},
		{Color.parseColor("#a4b29c"),Color.parseColor("#c7a4ab"),Color.parseColor("#e2f5f7"),
		Color.parseColor("#8e7194"),Color.parseColor("#7eadb8"),Color.parseColor("#608567"),
		Color.parseColor("#99d2c6"),Color.parseColor("#e6e6dc"),Color.parseColor("#7baea0")},
		{Color.parseColor("#e296c2"),Color.parseColor("#e8ddb3"),Color.parseColor("#b23865"),
		Color.parseColor("#ce4054"),Color.parseColor("#f8afa9"),Color.parseColor("#f4e2db"),
		Color.parseColor("#bb657f"),Color.parseColor("#ca3e84"),Color.parseColor("#ffc2e9")},
		{Color.parseColor("#ffd36e98"),Color.parseColor("#ff87a2c2"),Color.parseColor("#ffa2c035"),
		Color.parseColor("#ff72ccd3"),Color.parseColor("#ffe8c238"),Color.parseColor("#ffde6757"),
		Color.parseColor("#ffe7a099"),Color.parseColor("#ffedeaf7"),Color.parseColor("#ffebd1c1")}
	};
	/**
	 * Number of colours in each palette row.
	 */
	public static final int LENGTH_COLRS=9;
	private LockPatternView lockPatternView;
	/**
	 * Starts at the last row, which is the palette getDefaultColorsArray returns, so confirming
	 * before pressing next reports the default palette.
	 */
	private int currentIndex=randomColorArray.length-1;
	private TextView btnNext;
	private TextView btnOk;
	private OnPwdColorSelectedListener pwdColorSelectedListener;
	
	public PwdColorSelectView(Context context) {
		this(context, null);
	}
	
	public PwdColorSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PwdColorSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with attachToRoot true makes this view the parent of the inflated views, so
		// the findViewById calls below resolve inside it.
		LayoutInflater.from(context).inflate(R.layout.bd_l_view_pwd_color_select, this, true);
		lockPatternView=(LockPatternView) findViewById(R.id.bd_l_pwd_color_lock_pattern);
		btnNext=(TextView) findViewById(R.id.bd_l_next_pwd_color);
		btnOk=(TextView) findViewById(R.id.bd_l_color_ok);
		btnNext.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}
	
	public static int[] getDefaultColorsArray(){
		// Row 10 is the last row and also the initial currentIndex. The array returned is the
		// table's own row, so writes by the caller change the palette.
		return randomColorArray[10];
	}

	// Index of the palette matching the given colors, or the palette count if none matches
	public static int getIndexArray(int[] value){
		// i is declared outside the loop so its final value survives: it is the matching row, or
		// randomColorArray.length (11) when no row matched.
		int i=0;
		boolean isContain=false;
		for(i=0;i<randomColorArray.length;i++){
			// Only value.length entries are compared, so a shorter array matches the first row
			// whose leading colours are equal. An empty array never sets isContain and yields 11.
			for(int j=0;j<value.length;j++){
				if(value[j]!=randomColorArray[i][j]){
					break;
				}
				// Reaching the last index without a break means every compared entry matched.
				if(j==value.length-1){
					isContain=true;
				}
			}
			if(isContain)
				break;
		}
		return i;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.bd_l_next_pwd_color){
			// Up to ten random draws are made to find a row other than the current one. If all ten
			// land on the current row, that row is kept. For example, with currentIndex 10, draws
			// of 10 and then 4 stop at 4.
			int index=currentIndex;
			for(int i=0;i<10;i++){
				Random random=new Random();
				index=random.nextInt(randomColorArray.length);
				if(currentIndex!=index){
					break;
				}
			}
			currentIndex=index;
			// The pattern view gets the same row that a later confirm press passes to the
			// listener.
			lockPatternView.updateColors(randomColorArray[currentIndex]);
		}else if(v.getId()==R.id.bd_l_color_ok){
			// Without a listener, the confirm press does nothing, but the current index is kept.
			if(pwdColorSelectedListener!=null){
				pwdColorSelectedListener.onSelected(randomColorArray[currentIndex]);
			}
		}
	}

	/**
	 * Uses the same matching as getIndexArray. An unknown palette leaves both currentIndex and the
	 * pattern view unchanged, so a later confirm reports the previous row.
	 */
	public void setColors(int[] colors) {
		int i=0;
		boolean isContain=false;
		for(i=0;i<randomColorArray.length;i++){
			for(int j=0;j<colors.length;j++){
				if(colors[j]!=randomColorArray[i][j]){
					break;
				}
				if(j==colors.length-1){
					isContain=true;
				}
			}
			if(isContain)
				break;
		}
		if(isContain){
			currentIndex=i;
			// The caller's array, not the matched table row, goes to the pattern view, while
			// currentIndex points at the table row that later confirm presses report.
			lockPatternView.updateColors(colors);
		}
	}

	public void setPwdColorSelectedListener(
			OnPwdColorSelectedListener pwdColorSelectedListener) {
		this.pwdColorSelectedListener = pwdColorSelectedListener;
	}

	/**
	 * Receives the confirmed palette row from onClick.
	 */
	public interface OnPwdColorSelectedListener {
		
		public void onSelected(int[] colors);
	}

}
