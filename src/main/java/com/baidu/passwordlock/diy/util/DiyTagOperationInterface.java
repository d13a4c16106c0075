package com.baidu.passwordlock.diy.util;

import com.baidu.passwordlock.diy.tag.DiyTagView;

/**
 * define the common operations which could change the status of the view's
 * status
 * 
 * @see onScreenOn(), onScreenOff()
 * @see setTranslate(), postTranslate()
 * @see setOperationChangeCallback()
 */
public interface DiyTagOperationInterface
{
	/**
	 * called when the screen turns on
	 */
	public void onScreenOn();

	/**
	 * called when the screen turns off
	 */
	public void onScreenOff();

	/**
	 * setTranslate sets the position of the view
	 * 
	 * @param diffX
	 *            :horizontal offset
	 * @param diffY
	 *            :vertical offset
	 */
	public void setTranslate(float diffX, float diffY);

	/**
	 * postTranslate moves the view by the given offset
	 * 
	 * @param diffX
	 *            :horizontal offset
	 * @param diffY
	 *            :vertical offset
	 */
	public void postTranslate(float diffX, float diffY);

	/**
	 * setTagAlpha sets the transparency of the view
	 * 
	 * @param alpha
	 *            :the value of the alpha
	 */
	public void setTagAlpha(float alpha);

	/**
	 * getTagAlpha returns the transparency of the view
	 */
	public float getTagAlpha();

	/**
	 * setTagScale sets the scale of the view
	 * 
	 * @param scale
	 *            :the value of the scale
	 */
	public void setTagScale(float scale);

	/**
	 * postTagScale applies a further scale to the view
	 * 
	 * @param scale
	 *            :the value of the scale
	 */
	public void postTagScale(float scale);

	/**
	 * getTagScale returns the scale of the view
	 */
	public float getTagScale();

	/**
	 * setOperationChangeCallback sets the callback to notify when the position
	 * and scale of the view changed
	 */
	public void setOperationChangeCallback(DiyTagView.TagOperationChangeCallback opertionCallback);

}
