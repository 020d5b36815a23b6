/*
 * Data item holding one module's rule list; getRules returns the stored list itself, so handler
 * edits change it in place.
 */
package ru.alsano.wp.admin.models;

import java.util.List;

import ru.alsano.wp.common.models.base.DataItem;

public class UserModule extends DataItem {
	private List<UserModuleRule> rules;

	public UserModule(List<UserModuleRule> rules) {
		this.rules = rules;
	}

	public List<UserModuleRule> getRules() {
		return rules;
	}
}
