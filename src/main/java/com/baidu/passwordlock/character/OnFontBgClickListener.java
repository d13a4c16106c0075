/*
 * Receives a tapped cell's index and whether that cell holds a DIY icon.
 */
package com.baidu.passwordlock.character;

public interface OnFontBgClickListener {
    void onClick(int index, boolean isDiyIcon);
}
