/*
 * A task entry: name, detail, icon, id, state, bonus type, name and count, and the finished and
 * total counts.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class UserTaskBean extends BaseBean {

	public int bonusType;
	public int state;
	public String bonusName;
	public String taskName;
	public String taskDetail;
	public String iconUrl;
	public int finishedCount;
	public int bonusCount;
	public int totalCount;
	public String taskId;
}
