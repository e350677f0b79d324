// Stand-in for the app-update service's release record.
package com.umeng.update;

public class UpdateResponse {

	/** The release's version name. */
	public String version;
	/** The release's size in bytes, as text. */
	public String target_size;
}
