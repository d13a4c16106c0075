/*
 * Password view contract adding background colours for idle and error, a colour array, and a view
 * animation key.
 */
package com.baidu.passwordlock.base;

public interface ColorPasswordInterface extends PasswordInterface {

    public void setBackgroundColor(int idleColr);

    public void setBackgroundColor(int idleColr, int errorColor);

    public void setColors(int[] color);


    public void setViewAnimationId(String viewAnimationId);

}
