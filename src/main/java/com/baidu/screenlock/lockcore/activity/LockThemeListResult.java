/*
 * Serializable holder for an untyped list of theme items, which starts out empty.
 */
package com.baidu.screenlock.lockcore.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockThemeListResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public List itemList = new ArrayList();

}
