package com.baidu.screenlock.core.common.download.widget;

/**
 * Creator tool of {@link SwipeMenu}.
 * 
 */
public interface SwipeMenuCreator {

    /**
     * Implementations fill in the menu they are given.
     */
    public void create(SwipeMenu menu);

}
