/*
 * Declares the callback that receives a tag once its rectangle first gets a positive size.
 */
package com.baidu.passwordlock.diy.tag;

public interface DiyTagView$TagCallback {
    void onTagInit(DiyTagView view);
}
