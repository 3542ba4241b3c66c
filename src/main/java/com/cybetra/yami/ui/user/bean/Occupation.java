/*
 * An occupation choice: its name, its id and whether it is selected.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class Occupation extends BaseBean {
	public String name;
	public String id;
	public boolean select;
}
