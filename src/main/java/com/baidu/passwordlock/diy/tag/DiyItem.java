/*
 * Pairs a tag type with its saved configuration map; both public fields may be null.
 */
package com.baidu.passwordlock.diy.tag;

import java.util.HashMap;

public class DiyItem {
    public DiyTagType tagType;
    public HashMap configs;
    
    public DiyItem() {
    }
    
    public DiyItem(DiyTagType type, HashMap configs){
        tagType = type;
        this.configs = configs;
    }
}
