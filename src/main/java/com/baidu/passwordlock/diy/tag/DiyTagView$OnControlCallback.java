/*
 * Declares the callback that receives the tag whose delete button was tapped.
 */
package com.baidu.passwordlock.diy.tag;

public interface DiyTagView$OnControlCallback {
    void onDelete(DiyTagView view);
}
