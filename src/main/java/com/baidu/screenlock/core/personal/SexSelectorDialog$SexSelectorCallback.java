/*
 * Receives the sex value, 1 or 2, picked in the selector dialog.
 */
package com.baidu.screenlock.core.personal;

public interface SexSelectorDialog$SexSelectorCallback {
    void onResult(int sex);
}
