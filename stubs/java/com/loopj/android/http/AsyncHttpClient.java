// Stand-in for the async HTTP library's client.
package com.loopj.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends each request on a background thread and runs the handler's callbacks on the main looper. */
public class AsyncHttpClient {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "http");
		t.setDaemon(true);
		return t;
	});

	private int timeout = 10000;

	public void setTimeout(int timeoutMs) {
		timeout = timeoutMs;
	}

	public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		send("GET", url, params, handler);
	}

	/**
	 * The context is ignored in this stub; the library ties requests to it so they can be
	 * cancelled per context.
	 */
	public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		send("GET", url, params, handler);
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		send("POST", url, params, handler);
	}

	public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		send("POST", url, params, handler);
	}

	private void send(final String method, final String url, RequestParams params, final AsyncHttpResponseHandler handler) {
		// Callbacks always go to the main looper here. The library's response handler posts to the
		// looper of the thread that created it.
		final Handler main = new Handler(Looper.getMainLooper());
		final String form = params == null ? "" : params.encode();
		main.post(handler::onStart);
		// No request is retried in this stub, while the library's client retries some failed
		// requests by default.
		EXECUTOR.execute(() -> {
			int status = 0;
			Header[] headers = null;
			byte[] body = null;
			Throwable error = null;
			try {
				String wire = url;
				if ("GET".equals(method) && !form.isEmpty()) {
					wire = url + (url.endsWith("?") || url.endsWith("&") ? "" : url.contains("?") ? "&" : "?") + form;
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(wire).openConnection();
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setRequestMethod(method);
				if ("POST".equals(method)) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(form.getBytes(StandardCharsets.UTF_8));
					}
				}
				status = conn.getResponseCode();
				headers = headersOf(conn);
				body = readAll(status >= 200 && status < 300 ? conn.getInputStream() : conn.getErrorStream());
				conn.disconnect();
				if (status < 200 || status >= 300) {
					error = new IOException("HTTP " + status);
				}
			} catch (IOException | RuntimeException e) {
				status = 0;
				error = e;
			}
			final int s = status;
			final Header[] h = headers;
			final byte[] b = body;
			final Throwable err = error;
			main.post(() -> {
				if (err == null) {
					handler.onSuccess(url, s, h, b);
				} else {
					handler.onFailure(url, s, h, b, err);
				}
				handler.onFinish();
			});
		});
	}

	private static Header[] headersOf(HttpURLConnection conn) {
		List<Header> list = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
			if (e.getKey() != null) {
				for (String v : e.getValue()) {
					list.add(new BasicHeader(e.getKey(), v));
				}
			}
		}
		return list.toArray(new Header[0]);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
