/*
 * Value holder for one font: its display name, file path and loaded typeface, with equality and
 * hashing keyed on resId alone.
 */
package com.baidu.passwordlock.diy.widget.character;

import android.graphics.Typeface;

/**
 * One installed font. Two beans with the same resId are the same font.
 */
public class DiyCharacterFontBean {

    public String resId;

    public String resName;

    public String resPath;

    public Typeface typeface;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiyCharacterFontBean)) {
            return false;
        }
        String otherId = ((DiyCharacterFontBean) o).resId;
        // Null-safe comparison, so two beans that both lack a resId count as equal.
        return resId == null ? otherId == null : resId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return resId == null ? 0 : resId.hashCode();
    }
}
