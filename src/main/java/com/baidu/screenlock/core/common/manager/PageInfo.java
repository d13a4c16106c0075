/*
 * Serializable paging state with public fields; nothing here keeps totalPages consistent with
 * totalRecordNums and pagesize.
 */
package com.baidu.screenlock.core.common.manager;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int currentPageNum;
	public int pagesize;
	public int totalPages;
	public int totalRecordNums;
}
