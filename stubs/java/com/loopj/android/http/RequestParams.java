// Stand-in for the async HTTP library's request parameters.
package com.loopj.android.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestParams {

	private final List<String[]> pairs = new ArrayList<String[]>();

	/** Sets the key to this one value; a null value is skipped. */
	public void put(String key, String value) {
		if (key == null || value == null) {
			return;
		}
		for (Iterator<String[]> it = pairs.iterator(); it.hasNext();) {
			if (it.next()[0].equals(key)) {
				it.remove();
			}
		}
		pairs.add(new String[] { key, value });
	}

	/** Adds one more value under the key; a null value is skipped. */
	public void add(String key, String value) {
		if (key != null && value != null) {
			pairs.add(new String[] { key, value });
		}
	}

	/** The form body: key=value pairs, UTF-8 url-encoded, joined by '&'. */
	String encode() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : pairs) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(p[0]).append('=').append(p[1]);
		}
		return sb.toString();
	}
}
