/*
 * Downloads the update package on a background thread into the external download directory and
 * reports progress through the update manager's handler. The manager supplies the version name
 * from the parsed version file, the handler and the cancel flag. It receives back the download
 * directory, the progress percentage and the new version name. When the stream ends, the thread
 * records the download in settings and asks the handler to start installation. After the loop ends
 * or an I/O error is logged, it dismisses the progress dialog.
 */
package com.bx.UeLauncher.update;

import android.os.Environment;

import com.bx.UeLauncher.device.SettingsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadThread extends Thread {
	private UpdateManager manager;

	ApkDownloadThread(UpdateManager manager) {
		this.manager = manager;
	}

	public final void run() {
		try {
			// Nothing is downloaded unless external storage is mounted, but the progress dialog is
			// still dismissed at the end.
			if (Environment.getExternalStorageState().equals("mounted")) {
				manager.downloadDir = UpdateManager.getDownloadDir();
				URL url = new URL(UpdateManager.getApkUrl((String) manager.versionInfo.get(UpdateConstants.APK_VERIONSION_XML_VERSIONNAME)));
				HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.connect();
				int length = httpURLConnection.getContentLength();
				InputStream iStream = httpURLConnection.getInputStream();
				File file = new File(manager.downloadDir);
				if (!file.exists()) {
					// mkdir creates only the last level of the path.
					file.mkdir();
				}

				File apkFile = new File(manager.downloadDir, String.format(UpdateConstants.APK_NAMEFORMAT,
						new Object[] { manager.versionInfo.get(UpdateConstants.APK_VERIONSION_XML_VERSIONNAME) }));
				if (apkFile.exists()) {
					// Any earlier file for the same version is deleted so the new download starts
					// from an empty file.
					apkFile.delete();
				}

				FileOutputStream out = new FileOutputStream(apkFile);
				try {
					byte buf[] = new byte[1024];
					int readBytes = 0;
					do {
						int numread = iStream.read(buf);
						readBytes += numread;
						// The percentage is bytes read so far divided by the reported content
						// length; for example, 512000 of 2048000 bytes gives 25.
						manager.downloadProgress = (int) (((float) readBytes / (float) length) * 100);
						manager.handler.sendEmptyMessage(UpdateConstants.UPDATE_PROGRESS_BAR);
						// read returns -1 at end of stream. The saved settings value has the form
						// millis/versioncode/versionname, for example 123/12/1.2.
						if (numread <= 0) {
							// Download finished: remember it and start the installation
							SettingsStore.getInstance().saveString(UpdateConstants.UEFONE_DOWNLOADED_APK_INFO_KEY, System.currentTimeMillis() + "/" + (String)manager.versionInfo.get(UpdateConstants.APK_VERIONSION_XML_VERSIONCODE) + "/" + (String)manager.versionInfo.get(UpdateConstants.APK_VERIONSION_XML_VERSIONNAME));

							// This is set before START_INSTALL_ACTIVITY is sent because
							// installDownloadedApk builds the file name from newVersionName.
							manager.newVersionName = (String)manager.versionInfo.get(UpdateConstants.APK_VERIONSION_XML_VERSIONNAME);
							manager.handler.sendEmptyMessage(UpdateConstants.START_INSTALL_ACTIVITY);
							break;
						}
						// The cancel flag is checked only after each chunk is written. A cancel
						// therefore ends the loop without saving the settings record or starting
						// installation, and the partial file stays on disk.
						out.write(buf, 0, numread);

					} while (!manager.cancelled);
				} finally {
					// Both streams are closed whether the loop ended at end of stream, by cancel,
					// or through an I/O error.
					out.close();
					iStream.close();
				}

			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		manager.progressDialog.dismiss();
	}
}
