/*
 * Holds one page of a server result: a result code, a network-problem flag, a raw untyped list of
 * items, paging figures and a PageInfo for paging context. items and pageInfo start as fresh empty
 * objects, the flags start false and the counts start at zero. The paging numbers are stored
 * exactly as given, and nothing here keeps atLastPage in step with pageIndex and pageCount.
 * Because the class is Serializable, serializing an instance succeeds only if the PageInfo and
 * every element in items can be serialized too.
 */
package com.baidu.screenlock.core.lock.model;

import com.baidu.screenlock.core.common.manager.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerResultOld implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * current value unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 结果码
	 */
	private int resultCode;

	/** 网络协议问题 */
	private boolean bNetworkProblem = false;
	/**
	 * 真正的数据,可能要对其进行类型转换
	 */
	public ArrayList items = new ArrayList();

	/**
	 * 是否是最后一页
	 */
	public boolean atLastPage = false;

	/**
	 * pageIndex:页码 pageSize:每页记录数 pageCount:总页数 recordCount:总记录数
	 */
	private int pageIndex;
	private int pageSize;
	private int pageCount;
	private int recordCount;

	/**
	 * 引用对象\上下文对象 主要用在当有分页需求时
	 */
	private PageInfo pageInfo = new PageInfo();

	public boolean getAtLastPage() {
		return atLastPage;
	}

	/**
	 * Returns the live list rather than a copy, so a caller that adds or removes items changes
	 * this result; the field is also public.
	 */
	public ArrayList getItems() {
		return items;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public int getResultCode() {
		return resultCode;
	}

	public boolean isbNetworkProblem() {
		return bNetworkProblem;
	}

	public void setAtLastPage(boolean atLastPage) {
		this.atLastPage = atLastPage;
	}

	public void setbNetworkProblem(boolean bNetworkProblem) {
		this.bNetworkProblem = bNetworkProblem;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

}
