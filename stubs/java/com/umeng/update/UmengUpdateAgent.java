// Stand-in for the app-update service's agent.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the release record (version, versionCode, size) from stubs/umeng-release.properties, or
 * the file the system property umeng.release.file names. Results are posted to the main looper
 * and go to the listener set at that moment.
 */
public class UmengUpdateAgent {

	private static boolean updateCheckConfig = true;
	private static boolean updateAutoPopup = true;
	private static boolean updateOnlyWifi = true;
	private static UmengUpdateListener updateListener;
	private static UmengDownloadListener downloadListener;

	public static void setDefault() {
		updateCheckConfig = true;
		updateAutoPopup = true;
		updateOnlyWifi = true;
	}

	public static void setUpdateCheckConfig(boolean check) {
		updateCheckConfig = check;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	/**
	 * Unlike the real agent, which asks the update service and can show its own prompt, this reads
	 * a local file and ignores the only-wifi, auto-popup and check-config settings. No dialog
	 * appears; the listener gets 0 with the record, 1 when the app's versionCode is not below the
	 * release's, or 3 with null for a missing or bad file.
	 */
	public static void update(Context context) {
		int status;
		UpdateResponse response = null;
		try (Reader in = new InputStreamReader(new FileInputStream(
				System.getProperty("umeng.release.file", "stubs/umeng-release.properties")), StandardCharsets.UTF_8)) {
			Properties p = new Properties();
			p.load(in);
			int releaseCode = Integer.parseInt(p.getProperty("versionCode").trim());
			response = new UpdateResponse();
			response.version = p.getProperty("version");
			response.target_size = p.getProperty("size");
			if (response.version == null || response.target_size == null) {
				throw new IllegalArgumentException("incomplete release record");
			}
			int appCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			status = releaseCode > appCode ? 0 : 1;
		} catch (Exception e) {
			status = 3;
			response = null;
		}
		final int s = status;
		final UpdateResponse r = response;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (updateListener != null) {
				updateListener.onUpdateReturned(s, r);
			}
		});
	}

	/** Downloads nothing: reports the start, progress in steps up to 100, and the end (result 1, no file). */
	public static void startDownload(Context context, UpdateResponse response) {
		Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> {
			if (downloadListener != null) {
				downloadListener.OnDownloadStart();
			}
		});
		for (int i = 20; i <= 100; i += 20) {
			final int progress = i;
			main.post(() -> {
				if (downloadListener != null) {
					downloadListener.OnDownloadUpdate(progress);
				}
			});
		}
		main.post(() -> {
			if (downloadListener != null) {
				downloadListener.OnDownloadEnd(1, null);
			}
		});
	}
}
