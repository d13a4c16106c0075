/*
 * A grid item that keeps the PoTypeItem it was built from, so selections map back to ids.
 */
package com.baidu.screenlock.floatlock.activity;

import com.baidu.passwordlock.theme.WallPaperItem;
import com.baidu.screenlock.core.common.model.PoTypeItem;

public class SubscriptionItem extends WallPaperItem {
    public PoTypeItem poTypeItem;
}
