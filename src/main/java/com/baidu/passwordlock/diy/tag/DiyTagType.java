/*
 * Maps each tag key string to the view class that draws it, and builds tag views by reflection.
 * obtain resolves a key or a class back to its constant, returning null when nothing matches;
 * obtainView then creates an instance of that constant's class. Both obtain methods use linear
 * scans over the constants.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.Context;

import com.baidu.passwordlock.diy.tag.battery.DiyBatteryTag1View;
import com.baidu.passwordlock.diy.tag.battery.DiyBatteryTagSoView;
import com.baidu.passwordlock.diy.tag.date.DiyDateTag1View;
import com.baidu.passwordlock.diy.util.DiyCharacterInterface;
import com.baidu.passwordlock.diy.util.DiyColorTagInterface;

import java.lang.reflect.Constructor;

/**
 * Tag的类型
 */
public enum DiyTagType {

	BITMAP("bitmap_tag", DiyBitmapTagView.class), //图片
	TIME("time_tag", DiyTimeTagView.class), //时间
	DATE("date_tag", DiyDateTagView.class), //日期
	WEEK("week_tag", DiyWeekTagView.class), //星期
	BATTERY_SO("battery_so_tag", DiyBatteryTagSoView.class), //电池
	BATTERY_1("battery_1_tag", DiyBatteryTag1View.class),
	TEXT("text_tag", DiyTextTagView.class), //文本
	DATE_1("date_tag_1", DiyDateTag1View.class),
	TIMER("timer_tag", DiyTimerTagView.class);
	/**
	 * Key returned by toString and matched by obtain(String), so keys must stay unique, e.g.
	 * "date_tag_1" yields DATE_1, while "DATE_1" yields null.
	 */
	private final String name;
	private final Class cls;

	private DiyTagType(String name, Class cls) {
		this.name = name;
		this.cls = cls;
	}
	
	/**
	 * isInstance returns false for a null view.
	 */
	public static boolean isCharacterType(DiyTagView view) {
		return DiyCharacterInterface.class.isInstance(view);
	}

	public static boolean isColorType(DiyTagView view) {
		return DiyColorTagInterface.class.isInstance(view);
	}

	public static boolean isEffective(String tagName) {
		return DiyTagType.obtain(tagName) != null;
	}

	public static DiyTagType obtain(Class clazz) {
		DiyTagType result = null;
		for (DiyTagType type : DiyTagType.values()) {
			// Exact name match, so a subclass of a listed view is not found.
			if (type.cls.getName().equals(clazz.getName())) {
				result = type;
				break;
			}
		}
		return result;
	}

	public static DiyTagType obtain(String tagName) {
		DiyTagType result = null;
		for (DiyTagType type : DiyTagType.values()) {
			if (type.toString().equals(tagName)) {
				result = type;
				break;
			}
		}
		return result;
	}

	public DiyTagView obtainView(Context context) {
        DiyTagView result = null;
        try {
                // Needs a public constructor taking only a Context; otherwise the exception is
                // printed and null returned.
                Constructor ct = cls.getConstructor(Context.class);
                result = (DiyTagView) ct.newInstance(context);
        } catch (Exception e) {
                e.printStackTrace();
        }
        return result;
	}

	@Override
	public String toString() {
		return name;
	}
}
