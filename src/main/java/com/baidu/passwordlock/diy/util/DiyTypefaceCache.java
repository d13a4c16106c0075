/*
 * Holds Typeface objects keyed by name in one lazily created shared instance.
 */
package com.baidu.passwordlock.diy.util;

import android.graphics.Typeface;

import java.util.WeakHashMap;

public class DiyTypefaceCache
{
	/**
	 * Keys are held weakly, so an entry can vanish once its name string is no longer referenced
	 * elsewhere.
	 */
	private final WeakHashMap sTypefaces;

	private static DiyTypefaceCache sCache;

	private DiyTypefaceCache()
	{
		sTypefaces = new WeakHashMap();
	}

	public static DiyTypefaceCache getInstance()
	{
		if (sCache == null)
		{
			synchronized (DiyTypefaceCache.class)
			{
				// Checked again inside the lock, so two threads that both passed the first test
				// still create only one instance.
				if (sCache == null)
				{
					sCache = new DiyTypefaceCache();
				}
			}
		}
		return sCache;
	}

	public Typeface get(String typefaceName)
	{
		return typefaceName == null ? null : (Typeface) sTypefaces.get(typefaceName);
	}
	
	public boolean isExit(String typefaceName)
	{
		return typefaceName == null ? false : sTypefaces.containsKey(typefaceName);
	}

	public void put(String typefaceName, Typeface typeface)
	{
		// Null names or typefaces are ignored, so no null key or value is ever stored.
		if (typefaceName != null && typeface != null)
			sTypefaces.put(typefaceName, typeface);
	}
}
