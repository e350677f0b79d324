// Stand-in for the app-update service's check listener.
package com.umeng.update;

public interface UmengUpdateListener {

	/** updateStatus: 0 a newer release, 1 none, 3 the release record could not be read. */
	void onUpdateReturned(int updateStatus, UpdateResponse response);
}
