/*
 * Coordinates checking for and installing a newer version of the app. checkForUpdate shows a
 * checking dialog and starts VersionCheckThread; its result arrives through UpdateHandler and may
 * lead to showConfirmDialog. Confirming either installs a package already downloaded or opens a
 * progress dialog and starts ApkDownloadThread, which asks the handler to install once the
 * download finishes. The threads and listeners share package-private fields such as versionInfo,
 * newVersionName, downloadProgress, cancelled and the dialogs, while needUpdate and
 * clickAgainShown are static and shared by all instances. A package is installed only if its
 * package name and signature set match the running app.
 */
package com.bx.UeLauncher.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.UefoneLauncherActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.device.NetworkReceiver;
import com.example.uephone.launcher.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class UpdateManager {
	/**
	 * Written by the handler, checkNeedUpdate and installDownloadedApk, and shared by every
	 * instance.
	 */
	public static boolean needUpdate = false;
	/**
	 * Once true, checkForUpdate only shows a toast for the rest of the process instead of checking
	 * again.
	 */
	public static boolean clickAgainShown = false;
	/**
	 * Maps version-file field names to their text values. VersionCheckThread fills it, and it
	 * stays null until a parse succeeds.
	 */
	HashMap versionInfo;
	/**
	 * Created in the constructor, so it is bound to the constructing thread's Looper; the
	 * background threads post to it.
	 */
	Handler handler;
	Context context;
	CustomDialog progressDialog;
	ProgressDialog checkingDialog;

	ProgressBar progressBar;
	String downloadDir;
	/**
	 * The download thread writes this percentage and the handler reads it when it updates the
	 * progress bar.
	 */
	int downloadProgress;
	boolean cancelled;
	/**
	 * Set by the version check when a newer code is found and again when a download finishes;
	 * installation builds the file name from it.
	 */
	String newVersionName;
	/**
	 * Starts at -1, and checkNeedUpdate compares it with the installed version code.
	 */
	int latestVersionCode;
	private boolean checking;

	public UpdateManager(Context context) {
		cancelled = false;
		newVersionName = null;
		latestVersionCode = -1;
		checking = false;
		handler = new UpdateHandler(this);
		this.context = context;

	}

	/**
	 * For example, version name 1.2 gives APK_URL followed by the formatted file name ending in
	 * v1.2.apk.
	 */
	public static String getApkUrl(String versionname) {
		return UpdateConstants.APK_URL
				+ String.format(UpdateConstants.APK_NAMEFORMAT, new Object[] { versionname });
	}

	/**
	 * Opens the version file over HTTP. On an IOException it logs the error and returns null, and
	 * the caller's parse then fails with an exception that the caller catches.
	 */
	static InputStream openVersionStream() {
		InputStream inputstream = null;
		try {
			URL url = new URL(UpdateConstants.UPDATEXML_URL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			inputstream = conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputstream;
	}

	/**
	 * Accepts a file only if its name ends in .apk, the archive can be parsed, its package name
	 * equals this app's, and its signature set equals the installed app's. Any exception gives
	 * false.
	 */
	final boolean isValidApk(String strFileName) {
		boolean valid = false;
		if (strFileName.endsWith(".apk")) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(strFileName,
						PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
				if (info != null && context.getPackageName().equals(info.packageName)) {
					PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES);
					valid = hasSameSignatures(info.signatures, installed.signatures);
				}
			} catch (Exception e) {
			}
		}
		return valid;
	}

	/**
	 * Compares the signatures as sets, so order and duplicates do not matter, and a null or empty
	 * array on either side fails. For example, archive {A,B} matches installed {B,A}, but {A} does
	 * not match {A,B}.
	 */
	private static boolean hasSameSignatures(Signature[] archive, Signature[] installed) {
		if (archive == null || installed == null || archive.length == 0 || installed.length == 0) {
			return false;
		}
		return new HashSet<Signature>(Arrays.asList(archive)).equals(
				new HashSet<Signature>(Arrays.asList(installed)));
	}

	/**
	 * Both the download thread and the install step build their paths from this directory under
	 * the external storage root.
	 */
	static String getDownloadDir() {
		String strDownloadDir = Environment.getExternalStorageDirectory() + "/download";
		return strDownloadDir;
	}

	/**
	 * First deletes the package file named after the running version. Then, if a file named after
	 * newVersionName exists and passes isValidApk, it opens the system package installer on that
	 * file through a file URI in a new task.
	 */
	void installDownloadedApk() {
		//删除已存在的文件
		String strFilePath = getDownloadDir();
		final UeLauncherApplication mApplication = UeLauncherApplication.getInstance();
		final String appVersion = mApplication.getVersionName();
		String apkName = String.format(UpdateConstants.APK_NAMEFORMAT, new Object[] { appVersion });
		File apkFile = new File(strFilePath, apkName);
		// A package named after the running version is not needed once that version is installed.
		if (apkFile.exists()) {
			apkFile.delete();
		}

		//安装新文件
		String strAPKFileName = getDownloadDir();
		apkName = String.format(UpdateConstants.APK_NAMEFORMAT, new Object[] { newVersionName });
		apkFile = new File(strAPKFileName, apkName);
		if (apkFile.exists() && isValidApk(apkFile.getPath())) {
			needUpdate = true;

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that may
			// not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			AppUtils.fadeTransition(context);
		}
	}

	/**
	 * Answers true only when the named package exists and passes isValidApk. An existing file that
	 * fails the check is deleted, so the next confirm downloads it again.
	 */
	boolean hasValidDownloadedApk(String newVersionName) {
		boolean valid = false;
		File file = new File(getDownloadDir(), String.format(UpdateConstants.APK_NAMEFORMAT, newVersionName));
		if (file.exists()) {
			valid = isValidApk(getDownloadDir() + "/"
					+ String.format(UpdateConstants.APK_NAMEFORMAT, newVersionName));
			if (!valid) {
				file.delete();
			}
		}
		return valid;
	}

	/**
	 * Sends message 7 to the launcher activity's handler when an activity instance exists, and
	 * does nothing otherwise.
	 */
	static void notifyMainActivity() {
		UefoneLauncherActivity uefoneLauncherActivity = UefoneLauncherActivity.getInstance();
		if (uefoneLauncherActivity != null) {
			uefoneLauncherActivity.handler.sendEmptyMessage(7);
		}
	}

	boolean isUpdateChecking() {
		return false;
	}

	/**
	 * Sets needUpdate to true only when the network is available, a newer version name is known,
	 * and latestVersionCode is greater than the installed code. For example, 13 against an
	 * installed 12 gives true, while 12 gives false. The launcher activity is notified in every
	 * case.
	 */
	void checkNeedUpdate() {
		if (NetworkReceiver.isNetworkAvailable(this.context))
			if (this.newVersionName != null) {
				int latestVersionCode = this.latestVersionCode;
				UeLauncherApplication app = UeLauncherApplication.getInstance();
				int appVersionCode = UeLauncherApplication.getVersionCode();
				if (latestVersionCode > appVersionCode)
					needUpdate = true;
				else
					needUpdate = false;
			} else
				needUpdate = false;
		else
			needUpdate = false;
		notifyMainActivity();
	}

	/**
	 * Builds a full-width, bottom-aligned dialog with no title. Its OK button runs
	 * ConfirmClickListener and its cancel button only closes the dialog; touching outside the
	 * dialog does not close it.
	 */
	void showConfirmDialog() {
		
		View uephoneConrimDialogView = View.inflate(this.context, R.layout.uephone_confrim_dialog_layout, null);
		CustomDialog customDialog = new CustomDialog(this.context);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(uephoneConrimDialogView);
		TextView confirmTextView = (TextView) uephoneConrimDialogView.findViewById(R.id.uephone_confrim_dailog_confrimtext);
		confirmTextView.setText(R.string.str_setting_updatesoftware_update_confrim_title);
		Button okButton = (Button) uephoneConrimDialogView.findViewById(R.id.uephone_confrim_dialog_ok);
		okButton.setOnClickListener(new ConfirmClickListener(this, customDialog));
		Button cancelButton = (Button) uephoneConrimDialogView
				.findViewById(R.id.uephone_confrim_dialog_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this, customDialog));

		//设置显示位置  
		Window window = customDialog.getWindow();
		customDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams wl = window.getAttributes();
		customDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		customDialog.getWindow().setBackgroundDrawable(
				this.context.getResources().getDrawable(R.drawable.popup_bg));
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.optionmenuanimation);
		customDialog.show();
	}

	/**
	 * Shows a toast instead of checking when external storage is not mounted, when no network is
	 * available, or once clickAgainShown is set. Otherwise it shows a checking dialog that cannot
	 * be cancelled and starts VersionCheckThread, and UpdateHandler dismisses the dialog when the
	 * result arrives.
	 */
	public final void checkForUpdate() {
		checking = false;
		if (!Environment.getExternalStorageState().equals("mounted")) {
			ToastHelper.showToast(this.context.getResources().getString(
					R.string.none_sdcard_warnning), true);
		} else if (NetworkReceiver.isNetworkAvailable(this.context)) {
			if (!clickAgainShown) {
				checkingDialog = new ProgressDialog(context);
				checkingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				checkingDialog.setMessage(context.getResources().getString(
						R.string.str_setting_updatesoftware_loading_newversion));

				checkingDialog.setIndeterminate(false);
				checkingDialog.setCancelable(false);
				Window window = checkingDialog.getWindow();
				checkingDialog.setCanceledOnTouchOutside(false);
				checkingDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.loading_dialog);
				checkingDialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_bg);
				// The dialog is shown before the thread starts, so it exists when the handler
				// comes to dismiss it.
				checkingDialog.show();
				(new VersionCheckThread(this)).start();
			} else {
				ToastHelper.showToast(this.context.getResources().getString(
						R.string.str_setting_updatesoftware_click_again), true);
			}

		} else {
			ToastHelper.showToast(this.context.getResources().getString(
					R.string.str_setting_updatesoftware_network_error), true);
		}

	}

	/**
	 * Creates the progress dialog and progress bar before starting the download thread, because
	 * the thread and the handler both use them.
	 */
	void showDownloadDialog() {
		View v = View.inflate(context, R.layout.softupdate_progress, null);
		progressDialog = new CustomDialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(v);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		Button button = (Button) v.findViewById(R.id.downloadupdate_cancle);
		button.setOnClickListener(new CancelDownloadClickListener(this));
		Window window = progressDialog.getWindow();
		progressDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams wl = window.getAttributes();

		progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		progressDialog.getWindow().setBackgroundDrawable(
				context.getResources().getDrawable(R.drawable.popup_bg));
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.optionmenuanimation);
		progressDialog.show();
		(new ApkDownloadThread(this)).start();
	}

}
