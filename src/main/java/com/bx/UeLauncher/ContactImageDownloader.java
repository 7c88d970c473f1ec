package com.bx.UeLauncher;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves the contact photos the lists ask the image loader for:
 * contacts://iscontactnumber//NAME//NUMBER.png (the contact that owns the number) and
 * contacts://iscontactid//NAME//ID.png. Other addresses go to the stock downloader.
 */
final class ContactImageDownloader extends BaseImageDownloader {

	private static final String PREFIX = "contacts://";

	ContactImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
		if (!imageUri.startsWith(PREFIX))
			return super.getStreamFromOtherSource(imageUri, extra);
		String[] parts = imageUri.substring(PREFIX.length(), imageUri.length() - ".png".length()).split("//");
		String key = parts[parts.length - 1];
		String contactId;
		if ("iscontactnumber".equals(parts[0]))
			contactId = Utils.getInstance().getPerSonContactId(context, key);
		else
			contactId = key;
		InputStream in = null;
		if (contactId != null) {
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
					Long.parseLong(contactId));
			in = ContactsContract.Contacts.openContactPhotoInputStream(
					context.getContentResolver(), uri);
		}
		// A null id and a missing photo both end here, so the loader sees a failure rather than a
		// null stream.
		if (in == null)
			throw new FileNotFoundException("No contact photo for " + imageUri);
		return in;
	}
}
