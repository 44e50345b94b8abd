/*
 * Groups call logs in a list and takes the list's first element as the last call log, whose
 * display name is the group name.
 */
package com.lanvilio.ylservice.model;

import java.util.ArrayList;
import java.util.List;

public class CallLogGroup implements IModel {

	public List<CallLog> mCallLogList;

	public CallLogGroup() {
		mCallLogList = new ArrayList<>();
	}

	public String getName() {
		return getLastCalllog().getDisplayName();
	}

	public List<CallLog> getCallLogList() {
		return mCallLogList;
	}

	public void setCallLogList(List<CallLog> mCallLogList) {
		this.mCallLogList = mCallLogList;
	}

	/**
	 * An empty list makes this and getName throw IndexOutOfBoundsException.
	 */
	public CallLog getLastCalllog() {
		return mCallLogList.get(0);
	}
}
