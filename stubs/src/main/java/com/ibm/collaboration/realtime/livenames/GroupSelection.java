/* Stand-in for the Sametime Connect client API: a group as selected in the buddy list. */
package com.ibm.collaboration.realtime.livenames;

import com.ibm.collaboration.realtime.people.Group;

public class GroupSelection {
	private Group group;

	public GroupSelection(Group group) {
		this.group = group;
	}

	public Group getGroup() {
		return group;
	}

	public String toString() {
		return group.getName();
	}
}
