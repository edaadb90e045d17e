// Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
// lacks. It keeps the contacts and phone numbers that a caller inserts, in memory, and answers
// queries on Contacts.CONTENT_URI and Phone.CONTENT_URI (optionally "contact_id=?").
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {
	private final List<ContentValues> contacts = new ArrayList<ContentValues>();
	private final List<ContentValues> phones = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * A row for Contacts.CONTENT_URI needs DISPLAY_NAME; one for Phone.CONTENT_URI needs
	 * CONTACT_ID, NUMBER and TYPE, and marks its contact as having a phone number.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		if (uri.equals(Phone.CONTENT_URI)) {
			phones.add(row);
			for (ContentValues contact : contacts) {
				if (contact.getAsString(Contacts._ID).equals(row.getAsString(Phone.CONTACT_ID))) {
					contact.put(Contacts.HAS_PHONE_NUMBER, 1);
				}
			}
			return ContentUris.withAppendedId(uri, phones.size());
		}
		row.put(Contacts._ID, contacts.size() + 1);
		row.put(Contacts.HAS_PHONE_NUMBER, 0);
		contacts.add(row);
		return ContentUris.withAppendedId(uri, contacts.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : uri.equals(Phone.CONTENT_URI) ? phones : contacts) {
			// Any non-null selection is read as contact_id=? with the first argument, and
			// sortOrder is ignored; the real provider parses the SQL selection.
			if (selection != null && !selectionArgs[0].equals(row.getAsString(Phone.CONTACT_ID))) {
				continue;
			}
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	/**
	 * Returns null for every URI, unlike the real provider, which gives MIME types.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
