package com.baidu.passwordlock.diy.util;

/**
 * define the color effect which could be set or get
 */
public interface DiyColorTagInterface
{
	/**
	 * setColor
	 */
	public void setColor(int color);

	/**
	 * getColor
	 */
	public int getColor();

}
