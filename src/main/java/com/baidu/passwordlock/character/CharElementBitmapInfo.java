/*
 * A marker subtype of CombineBitmapBaseInfo that adds no fields or methods of its own.
 */
package com.baidu.passwordlock.character;

import com.baidu.screenlock.core.common.model.CombineBitmapBaseInfo;

public class CharElementBitmapInfo extends CombineBitmapBaseInfo {
}
