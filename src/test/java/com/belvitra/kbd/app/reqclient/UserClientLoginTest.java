/*
 * Checks request building and reply routing for UserClient.login and MeClient's two profile calls
 * against an in-process HTTP server on a loopback port that kbd.base.url points to. The server
 * records the last request's method, path, decoded form body and raw query in static fields, then
 * answers with the code and body each test sets beforehand. Replies reach the listener from
 * handler(), which writes the per-test fields. Each test polls url through waitUntil, which runs
 * the main looper until a reply arrives.
 */
package com.belvitra.kbd.app.reqclient;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** A login through UserClient against a small server that the kbd.base.url setting points at. */
@RunWith(RobolectricTestRunner.class)
// The named package holds nothing; it gives this class a sandbox of its own, so AppConstant reads
// the kbd.base.url set below whatever other test classes set before.
@Config(instrumentedPackages = "com.belvitra.kbd.test.ownsandbox")
public class UserClientLoginTest {

	/**
	 * Shared by all tests: started once before the class and stopped after it.
	 */
	private static HttpServer server;
	private static String previousBaseUrl;
	/**
	 * Volatile because the test thread writes these and the server's thread reads or writes them.
	 */
	private static volatile int replyCode;
	private static volatile String replyBody;
	/**
	 * seen holds "METHOD path decoded-form" and query holds the raw, undecoded query of the latest
	 * request only.
	 */
	private static volatile String seen, query;

	/**
	 * Filled by the listener callbacks. url stays null until a reply is handled, which is what the
	 * tests wait on.
	 */
	private String url, body;
	private int status;
	private boolean failed;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream form = new ByteArrayOutputStream();
			// The whole request body is read to end of stream before the reply is sent.
			for (int b; (b = in.read()) >= 0;) {
				form.write(b);
			}
			query = ex.getRequestURI().getRawQuery();
			// Decoding the whole form at once blurs separators with escaped characters, so an &
			// inside a value can't be told apart. fields() parses the raw query instead when
			// values matter.
			seen = ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
					+ URLDecoder.decode(form.toString("UTF-8"), "UTF-8");
			byte[] out = replyBody.getBytes(StandardCharsets.UTF_8);
			// The exact body length is sent in the headers before the body is written.
			ex.sendResponseHeaders(replyCode, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		// The earlier value is kept so that stopServer can put it back for later test classes.
		previousBaseUrl = System.getProperty("kbd.base.url");
		System.setProperty("kbd.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
		// Clearing, rather than setting null, leaves no property behind when none existed before.
		if (previousBaseUrl == null) {
			System.clearProperty("kbd.base.url");
		} else {
			System.setProperty("kbd.base.url", previousBaseUrl);
		}
	}

	/**
	 * Saves a user with key k9 first, so the login form is expected to carry key=k9. Returns the
	 * URL UserClient reports for the request.
	 */
	private String login() {
		Application ctx = RuntimeEnvironment.getApplication();
		User user = new User();
		user.setKey("k9");
		UserBiz.saveUser(ctx, user);
		return UserClient.login(ctx, handler(), "13812345678", "secret1");
	}

	/**
	 * A fresh handler per request, whose callbacks write this test instance's fields.
	 */
	private BaseTextResponserHandle handler() {
		return new BaseTextResponserHandle(new ITextResponseListener() {
			@Override
			public void onSuccess(String reqUrl, int statusCode, String responseString) {
				url = reqUrl;
				status = statusCode;
				body = responseString;
			}

			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				url = reqUrl;
				status = statusCode;
				// body is not set on failure, so only url, status and failed show the outcome.
				failed = true;
			}
		});
	}

	@Test
	public void replyReachesTheListenerWithTheUrlAndTheFormCarriesTheKey() {
		replyCode = 200;
		replyBody = "{\"status\":\"1\",\"detail\":\"登录成功\"}";
		String loginUrl = login();
		waitUntil(() -> url != null);
		assertEquals(loginUrl, url);
		// The request URL must be built from kbd.base.url, which proves AppConstant read this
		// class's setting.
		assertTrue(loginUrl.startsWith(System.getProperty("kbd.base.url")));
		assertEquals(200, status);
		assertEquals(replyBody, body);
		// The trailing space pins the path exactly, since seen puts a space between path and form.
		assertTrue(seen, seen.startsWith("POST /kbd-web/kbd/sys/login.do "));
		assertTrue(seen, seen.contains("username=13812345678") && seen.contains("password=secret1") && seen.contains("key=k9"));
	}

	@Test
	public void errorStatusGoesToOnFailure() {
		replyCode = 500;
		replyBody = "down";
		String loginUrl = login();
		waitUntil(() -> url != null);
		assertTrue(failed);
		assertEquals(loginUrl, url);
		assertEquals(500, status);
	}

	@Test
	public void profileTextWithSpacesAndAmpersandsArrivesWhole() throws Exception {
		replyCode = 200;
		replyBody = "{\"status\":\"1\"}";
		Application ctx = RuntimeEnvironment.getApplication();
		// The same awkward values go through meInfo first and then meInfopost. Each request's
		// query is decoded by fields(), and both must yield the values unchanged.
		MeClient.meInfo(ctx, handler(), "k9", "小王 & 朋友", "1", "a=b c");
		waitUntil(() -> url != null);
		Map<String, String> get = fields();
		// Reset so the next wait sees the second reply rather than the first.
		url = null;
		MeClient.meInfopost(ctx, handler(), "k9", "小王 & 朋友", "1", "a=b c");
		waitUntil(() -> url != null);
		for (Map<String, String> f : Arrays.asList(get, fields())) {
			assertEquals("小王 & 朋友", f.get("nickname"));
			assertEquals("1", f.get("sex"));
			assertEquals("a=b c", f.get("hobby"));
		}
		// seen records only the last request, so this checks meInfopost's method and path.
		assertTrue(seen, seen.startsWith("POST /kbd-web/kbd/topic/index.do "));
	}

	/** The query's fields, decoded, once the reply came back ok. */
	private Map<String, String> fields() throws Exception {
		// A failed reply would leave the query of a request that errored, so the status is checked
		// first.
		assertEquals(200, status);
		Map<String, String> f = new HashMap<String, String>();
		// Splitting on & before decoding keeps an escaped & inside its value, so "小王 & 朋友" arrives
		// as one field. Each pair splits at its first =, and a pair without one makes substring
		// throw.
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			f.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
		return f;
	}
}
