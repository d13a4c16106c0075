/*
 * Declares the callback that receives a tag's new scale factor after it changes.
 */
package com.baidu.passwordlock.diy.tag;

public interface DiyTagView$TagOperationChangeCallback {
    void onScaleChange(float scale);
}
