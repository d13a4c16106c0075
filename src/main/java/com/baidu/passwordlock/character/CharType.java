/*
 * Lists the cell display types and maps stored names back to constants, with TYPE_CHARACTOR as the
 * fallback.
 */
package com.baidu.passwordlock.character;

public enum CharType {
    TYPE_CHARACTOR,
    TYPE_NUMBER,
    TYPE_ICON,
    TYPE_CHAR_ICON,
    TYPE_CHAR_ICON_DIY;

    public static CharType getType(String str) {
        for (CharType type : values()) {
            if (type.toString().equals(str)) {
                return type;
            }
        }
        return TYPE_CHARACTOR;
    }

    /**
     * True only when str exactly names a constant; TYPE_CHARACTOR needs its own check because
     * getType also returns it as the fallback for unknown or null input.
     */
    public static boolean isExit(String str) {
        if (TYPE_CHARACTOR.toString().equals(str) || !getType(str).equals(TYPE_CHARACTOR)) {
            return true;
        }
        return false;
    }
}
