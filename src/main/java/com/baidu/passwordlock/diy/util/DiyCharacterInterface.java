package com.baidu.passwordlock.diy.util;

import android.graphics.Typeface;

/**
 * define the character effect which could be set or get 
 * @see setTextColor(), getTextColor()
 * @see setTypeface(), getTypeface()
 */
public interface DiyCharacterInterface extends DiyTagOperationInterface
{
	/**
	 * Set text color if the text need color to draw,well you must implements it
	 */
	public void setTextColor(int color);

	/**
	 * get text color if the text need color to draw
	 */
	public int getTextColor();
	
	/**
	 * Set font style
	 */
	public void setTypeface(String typefacePath);
	
	/**
	 * Set font style
	 */
	public void setTypeface(Typeface typeface, String typefacePath);
	
	/**
	 * Get font style
	 */
	public Typeface getTypeface();
	
	/**
	 * get font file 's path
	 */
	public String getTypefaceFontPath();
	
	/**
	 * Set font shadow color 
	 */
	public void setShadowColor(int color);
	
	/**
	 * Get font shadow color 
	 */
	public int getShadowColor();
}
