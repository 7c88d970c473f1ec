package com.bx.UeLauncher.sms;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class MmsPartUtils {
	/**
	 * Queries filter this table with a mid= selection, and single parts are reached by appending a
	 * part id to it.
	 */
	private static final Uri PART_URI = Uri.parse("content://mms/part");

	/**
	 * Copies the first part of message mmsID whose type fits nType to jianyibao/<part name> under
	 * external storage and returns that path. It returns null when the directory cannot be made,
	 * when the name resolves outside it, or when opening or copying the part fails.
	 */
	private static String saveMmsPart(Context context, int mmsID, int nType) {
		boolean bExist = false;
		Cursor cursor = null;
		InputStream is = null;

		Uri partURI = null;

		String fileName = null;

		String pathString = null;
		// Selects every part row that belongs to this message id.
		String where = "mid=" + mmsID;

		cursor = context.getContentResolver().query(PART_URI, null, where, null, null);
		String[] values = null;

		String partID = null;
		String contentType = null; // 附件的MIME类型
		// The loop stops at the first matching row, so a message with two images saves only the
		// first one.
		while (cursor.moveToNext()) {
			int partCount = 0;
			String[] columns = cursor.getColumnNames();
			// The values array is sized once from the first row's column count and reused for each
			// later row.
			if (values == null) {
				values = new String[columns.length];
			}
			for (partCount = 0; partCount < cursor.getColumnCount(); partCount++) {
				values[partCount] = cursor.getString(partCount);
			}
			contentType = cursor.getString(cursor.getColumnIndex("ct"));
			if (nType == 1
					&& (contentType.equals("application/oct-stream") || isAudioType(contentType))) {
				partID = values[0];
				fileName = cursor.getString(cursor.getColumnIndex("name"));
				break;
			} else if (nType == 0 && isImageType(contentType)) {
				partID = values[0];
				fileName = cursor.getString(cursor.getColumnIndex("name"));
				break;
			} else if (nType == 2 && isVideoType(contentType)) {
				partID = values[0];
				fileName = cursor.getString(cursor.getColumnIndex("name"));
				break;
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		partURI = Uri.parse("content://mms/part/" + partID);
		try {
			// The directory is created on first use, and bExist records whether it exists
			// afterwards.
			File sdcardDir = new File(Environment.getExternalStorageDirectory() + "/jianyibao");
			if (!sdcardDir.exists()) {
				if (sdcardDir.mkdirs()) {
					bExist = true;
				}
			} else {
				bExist = true;
			}
			if (bExist) {
				pathString = Environment.getExternalStorageDirectory() + "/jianyibao/" + fileName;

				File file = new File(pathString);
				// A part name such as ../x resolves outside the directory in canonical form, so
				// pathString becomes null and nothing is written.
				if (!isInsideDirectory(sdcardDir, file)) {
					pathString = null;
				} else if (!file.exists()) {
					file.createNewFile();
				}

			} else {
				pathString = null;
			}
		} catch (IOException e) {
			e.printStackTrace();

			pathString = null;
		}
		// This block runs even when pathString is already null; copyStreamToFile then returns
		// false without reading, and the result stays null.
		try {
			is = context.getContentResolver().openInputStream(partURI);
			if (is == null || !copyStreamToFile(is, pathString)) {
				pathString = null;
			}
		} catch (FileNotFoundException e) {
			pathString = null;
		} catch (IOException e) {
			pathString = null;
		} finally {
			// The stream is closed here because copyStreamToFile leaves it open.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		return pathString;
	}

	/**
	 * Saves the chosen part with saveMmsPart and opens the file with an ACTION_VIEW intent whose
	 * type is built from the file extension.
	 */
	public static void openAttachment(Context context, int mmsID, int audioId, int nType) {

		String pathString = saveMmsPart(context, mmsID, nType);
		String contentType = null;
		// Nothing is opened when the part could not be saved.
		if (pathString == null) {
			return;
		}
		try {
			pathString.lastIndexOf('.');
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		int lastDot = 0;
		if (pathString != null) {
			// The extension is everything after the last dot; for example, .../clip.amr with nType
			// 1 gives contentType audio/amr.
			lastDot = pathString.lastIndexOf('.');
			if (nType == 0) {
				contentType = "image/";
				contentType = contentType + pathString.substring(lastDot + 1);
				File f = new File(pathString);
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(f), "image/*");
				context.startActivity(intent);
			} else if (nType == 1) {
				contentType = "audio/";
				contentType = contentType + pathString.substring(lastDot + 1);
				Intent intent = null;
				try {
					intent = new Intent(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + pathString), contentType);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setDataAndType(Uri.parse("file://" + pathString), "audio/*");
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					intent = null;
				}

				if (intent == null) {
					try {
						// getLaunchIntentForPackage returns null when gallery3d is not installed,
						// and the exception that follows is caught below, so nothing opens.
						Intent intent_cooliris = context.getPackageManager().getLaunchIntentForPackage(
								"com.android.gallery3d");
						intent_cooliris.setClassName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
						intent_cooliris.setAction(android.content.Intent.ACTION_VIEW);
						intent_cooliris.setDataAndType(Uri.parse("file://" + pathString), contentType);
						intent_cooliris.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent_cooliris.setDataAndType(Uri.parse("file://" + pathString), contentType);
						context.startActivity(intent_cooliris);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (nType == 2) {
				contentType = "video/";
				contentType = contentType + pathString.substring(lastDot + 1);
				// Video goes through playVideo with the extension-based type; for example,
				// clip.3gp gives video/3gp.
				playVideo(pathString, context, contentType);
			}
		}
	}

	/**
	 * Resets the text view to a bracketed header, then appends each text part to it. The image,
	 * video and audio views start hidden and become visible only when a part of that kind is
	 * found. Later parts of the same kind overwrite earlier ones in the single view. bScale sets
	 * the size of the video thumbnail.
	 */
	public static void showMmsContent(MessageItem message, TextView sms_mms_body_text, ImageView sms_mms_body_image,
			ImageView sms_mms_body_video, TextView sms_mms_body_audio, Context mContext, boolean bScale) {
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The image loader gets a default configuration the first time through, because
		// displayImage below needs an initialised instance.
		if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(mContext)
					.build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		}
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The screen height caps the image view height for tall images.
		int screenHeight = dm.heightPixels;
		int mmsID = (int) message.id;

		String where = "mid=" + mmsID;

		Cursor cursor = mContext.getContentResolver().query(PART_URI, null, where, null, null);
		String[] values = null;

		String contentType = null; // 附件的MIME类型

		// An empty contactName gives a header of str_mms_nosubjectcontent alone; otherwise the
		// header is str_mms_nosubject followed by the name, both inside angle brackets.
		if (TextUtils.isEmpty(message.contactName)) {
			sms_mms_body_text.setText("<"
					+ mContext.getResources().getString(R.string.str_mms_nosubjectcontent) + ">\n");
		} else {
			sms_mms_body_text.setText("<"
					+ mContext.getResources().getString(R.string.str_mms_nosubject) + message.contactName + ">\n");
		}
		sms_mms_body_image.setVisibility(View.GONE);
		sms_mms_body_video.setVisibility(View.GONE);
		sms_mms_body_audio.setVisibility(View.GONE);
		StringBuilder texts = new StringBuilder();
		while (cursor.moveToNext()) {
			int partCount = 0;
			String[] columns = cursor.getColumnNames();
			contentType = cursor.getString(cursor.getColumnIndex("ct"));
			if (values == null) {
				values = new String[columns.length];
			}
			for (partCount = 0; partCount < cursor.getColumnCount(); partCount++) {
				values[partCount] = cursor.getString(partCount);
				System.out.println("===============" + columns[partCount] + " values[i]:" + values[partCount]);
			}
			if (isImageType(contentType)) {
				ViewGroup.LayoutParams param = sms_mms_body_image.getLayoutParams();
				// The image is decoded only to read its height. An image taller than the screen
				// gets a view exactly screen high; for example, 2400 px on a 1920 px screen gives
				// a height of 1920. Shorter or undecodable images wrap their content.
				Bitmap imageBitmap = decodePartBitmap(values[0], mContext);
				if (imageBitmap != null) {
					int imageHeight = imageBitmap.getHeight();
					if (imageHeight > screenHeight) {
						param.height = screenHeight;
					} else {
						param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					}
					sms_mms_body_image.setLayoutParams(param);
				} else {
					param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					sms_mms_body_image.setLayoutParams(param);
				}
				// The loader loads the same part URI asynchronously, so the bitmap decoded above
				// is not reused for display.
				imageLoader.displayImage(Uri.parse("content://mms/part/" + values[0]).toString(),
						sms_mms_body_image);
				sms_mms_body_image.setVisibility(View.VISIBLE);
			} else if (isAudioType(contentType)) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				// An audio part shows only its name, and the view stays hidden when the part has
				// no name.
				if (!TextUtils.isEmpty(name)) {
					sms_mms_body_audio.setText(name);
					sms_mms_body_audio.setVisibility(View.VISIBLE);
				}

			} else if (isVideoType(contentType)) {
				Drawable drawable = sms_mms_body_video.getBackground();

				Bitmap bitmap = null;
				if (drawable != null) {
					// The old background drawable is detached from the view before it is replaced.
					drawable.setCallback(null);
				}
				// Without external storage the part cannot be written to a file, so the generic
				// video icon is shown.
				if (Utils.getInstance().ExistSDCard()) {
					String pathName = null;
					// The video part is written to disk on every call because the thumbnail is cut
					// from a file path; if extraction yields no bitmap, the icon is used instead.
					pathName = saveMmsPart(mContext, mmsID, 2);
					bitmap = createVideoThumb(pathName, 180, 136, Thumbnails.MICRO_KIND, bScale);
					if (bitmap != null) {
						sms_mms_body_video.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
					} else {
						sms_mms_body_video.setBackgroundResource(R.drawable.ic_attach_video_holo_light);
					}
				} else {
					sms_mms_body_video.setBackgroundResource(R.drawable.ic_attach_video_holo_light);
				}
				sms_mms_body_video.setVisibility(View.VISIBLE);

			} else if (contentType.equals("text/plain")) {
				String text = null; // 文本
				// When column 13 of the row is non-null, its value is used as the text; otherwise
				// readTextPart reads the part's data stream.
				if (values[13] != null) {
					text = values[13];
				} else {
					text = readTextPart(values[0], mContext);
				}
				if (!TextUtils.isEmpty(text)) {
					// texts collects every text part, so message.body ends as all text parts
					// joined without separators; for example, "Hi" and "there" give "Hithere".
					message.body = texts.append(text).toString();
					sms_mms_body_text.append(text);
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Reads a part's data as UTF-8 line by line and joins the lines without newlines, so "a\nb"
	 * comes back as "ab". If the stream cannot be opened or a read fails, the method returns
	 * whatever was read so far, which may be an empty string.
	 */
	private static String readTextPart(String string, Context mContext) {
		Uri partURI = Uri.parse("content://mms/part/" + string);
		InputStream is = null;
		StringBuilder sb = new StringBuilder();
		try {
			is = mContext.getContentResolver().openInputStream(partURI);
			if (is != null) {
				InputStreamReader isr = new InputStreamReader(is, "UTF-8");
				BufferedReader reader = new BufferedReader(isr);
				String temp = reader.readLine();
				while (temp != null) {
					sb.append(temp);
					temp = reader.readLine();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}

	// The decoded bitmap is recycled at once; callers only read its size.
	private static Bitmap decodePartBitmap(String id, Context mContext) {
		Uri partURI = Uri.parse("content://mms/part/" + id);
		BitmapFactory.Options options;
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			options = new BitmapFactory.Options();
			// The image is decoded in full at sample size 1, and null is returned when the data
			// cannot be decoded.
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			is = mContext.getContentResolver().openInputStream(partURI);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			if (bitmap != null) {
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns true only when the file's canonical path lies below dir. The trailing separator
	 * stops a sibling such as dir2 from matching dir, and canonical form resolves .. segments and
	 * symbolic links.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	private static boolean isAudioType(String oriType) {
		return oriType != null
				&& (oriType.startsWith("audio/") || (oriType.startsWith("application/") && !oriType
						.equals("application/smil")));
	}


	private static boolean isImageType(String oriType) {
		return oriType != null && oriType.startsWith("image/");
	}

	private static boolean isVideoType(String oriType) {
		return oriType != null && oriType.startsWith("video/");
	}

	/**
	 * Makes a MICRO_KIND thumbnail from the video file and crops and scales it to 180x136. When
	 * bScale is set, it uses the screen width at the same 180:136 ratio instead; for example, a
	 * 1080 px wide screen gives 1080x816. If extraction throws, the unscaled thumbnail is
	 * returned.
	 */
	private static Bitmap createVideoThumb(String videoPath, int width, int height, int origin_type, boolean bScale) {
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, Thumbnails.MICRO_KIND);
		int w = 0;
		int h = 0;
		if (bScale) {
			WindowManager wm = (WindowManager) UeLauncherApplication.getInstance().appContext
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			w = dm.widthPixels;
			h = w * 136 / 180;
		} else {
			w = 180;
			h = 136;
		}
		try {
			thumb = ThumbnailUtils.extractThumbnail(thumb, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return thumb;
	}

	/**
	 * Copies in 1 KB chunks and returns true only once the input reaches end of stream. An empty
	 * path, or a file that cannot be opened for writing, returns false without reading. The input
	 * stream is left for the caller to close.
	 */
	private static boolean copyStreamToFile(InputStream is, String filePath) {
		boolean bResult = false;
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		FileOutputStream fileOutputStream = null;

		try {
			fileOutputStream = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		int nRead = 0;
		byte[] b = new byte[1024];
		try {
			// read returns -1 only at end of stream, and a chunk may be shorter than 1024 bytes,
			// so exactly nRead bytes are written each time.
			while ((nRead = is.read(b, 0, b.length)) != -1) {
				fileOutputStream.write(b, 0, nRead);
			}
			bResult = true;
		} catch (IOException e) {
			bResult = false;
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bResult;
	}

	/**
	 * First tries a plain ACTION_VIEW. If that throws, the first package in Moudule with a launch
	 * intent ends the search and is launched with the file, and gallery3d is pointed at
	 * MovieActivity only when its activity list contains it.
	 */
	private static void playVideo(String uriPath, Context context, String contentType) {
		// These packages are tried in this order when the plain ACTION_VIEW fails.
		String Moudule[] = { "com.cooliris.media.MovieView",
				"com.android.gallery3d" };

		Intent intent = null;
		try {
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + uriPath), contentType);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setDataAndType(Uri.parse("file://" + uriPath), "video/*");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			intent = null;
		}
		if (intent == null) {
			try {
				// This intent is used only when no package in Moudule has a launch intent, and its
				// action is replaced with ACTION_VIEW below.
				Intent intent_Moudule = new Intent("com.cooliris.media.MovieView");
				for (String pk : Moudule) {
					Intent intentGallery = context.getPackageManager().getLaunchIntentForPackage(pk);

					if (intentGallery != null) {
						if (pk.equals("com.android.gallery3d")) {
							// 检测gallery中是否有对应类
							try {
								// Searches gallery3d's declared activities; if MovieActivity is
								// not among them, the package's launch intent is used unchanged.
								ActivityInfo[] activityInfos = context.getPackageManager().getPackageInfo(pk,
										PackageManager.GET_ACTIVITIES | PackageManager.GET_UNINSTALLED_PACKAGES).activities;
								for (ActivityInfo ai : activityInfos) {
									if (ai.name.equals("com.android.gallery3d.app.MovieActivity")) {
										intentGallery.setClassName("com.android.gallery3d",
												"com.android.gallery3d.app.MovieActivity");
										break;
									}
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						}
						intent_Moudule = intentGallery;
						break;
					}
				}
				// Whichever intent was chosen becomes an ACTION_VIEW of the file with the
				// extension-based type, and any failure to start it is caught and logged.
				intent_Moudule.setAction(android.content.Intent.ACTION_VIEW);
				intent_Moudule.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent_Moudule.setDataAndType(Uri.parse("file://" + uriPath), contentType);
				context.startActivity(intent_Moudule);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
