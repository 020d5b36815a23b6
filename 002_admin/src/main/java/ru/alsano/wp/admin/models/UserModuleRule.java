package ru.alsano.wp.admin.models;

import ru.alsano.wp.common.models.base.DataItem;

/**
 * A rule (parameter) of a user module: id, name and value from DataItem, and the id of the module
 * it belongs to.
 */
public class UserModuleRule extends DataItem {
	private int moduleID;

	public int getModuleID() {
		return moduleID;
	}

	public void setModuleID(int moduleID) {
		this.moduleID = moduleID;
	}
}
