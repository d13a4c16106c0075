/*
 * Two unlock gestures, each tied to a string that toString returns and obtain maps back to the
 * constant.
 */
package com.baidu.passwordlock.diy.util;

public enum DiyUnlockType
{
		RIGHT_SLIDE ("right_slide"),
		UP_SLIDE ("up_slide"); 

		private final String des;
		
	    private DiyUnlockType(String des)
	    {
	        this.des = des;
	    }

	    @Override
	    public String toString()
	    {
	        return des + "";
	    }
	    
	    public static DiyUnlockType obtain(String value)
	    {
	    	DiyUnlockType[] usages = DiyUnlockType.values();
	        for (DiyUnlockType usage : usages)
	        {
	            if (usage.toString().equals(value))
	            {
	                return usage;
	            }
	        }
	    	 // Unknown or null input falls back to RIGHT_SLIDE, so obtain("left") gives
	    	 // RIGHT_SLIDE and obtain never returns null.
	    	 return RIGHT_SLIDE;
	    }
}
