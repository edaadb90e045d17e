/*
 * Shapes the Robolectric device before FeatureMain opens. setUp registers ContactsProvider under
 * the contacts authority and marks external storage mounted. addContact and addApp seed data
 * through the application's content resolver and the shadow package manager. start builds the
 * activity and runs its main looper. Call setUp before addContact, and seed everything before
 * start so the data is in place when the activity is set up.
 */
package bong.android.featurelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.android.providers.contacts.ContactsProvider;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The phone as the tests and the start make it: contacts, launcher apps and the SD card. */
class TestPhone {

	/** Registers the stand-in contacts provider and mounts the SD card. */
	static void setUp() {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static void addContact(String name, String number) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues contact = new ContentValues();
		contact.put(Contacts.DISPLAY_NAME, name);
		// The contact row goes in first because the phone row needs its id. The provider numbers
		// contacts 1, 2, 3 in insert order, so Start's Alice, Bob and Carol get ids 1 to 3, and
		// parseId reads that id back from the returned URI.
		Uri uri = resolver.insert(Contacts.CONTENT_URI, contact);
		ContentValues phone = new ContentValues();
		phone.put(Phone.CONTACT_ID, ContentUris.parseId(uri));
		phone.put(Phone.NUMBER, number);
		phone.put(Phone.TYPE, Phone.TYPE_MOBILE);
		// Inserting the phone row also sets HAS_PHONE_NUMBER to 1 on the matching contact in
		// ContactsProvider.
		resolver.insert(Phone.CONTENT_URI, phone);
	}

	/**
	 * Registers the activity pkg + ".Main" with a MAIN/LAUNCHER filter so launcher-intent queries
	 * list it. For example, "com.example.notes" gives the component
	 * com.example.notes/com.example.notes.Main, labelled Notes.
	 */
	static void addApp(String pkg, String label) {
		ComponentName component = new ComponentName(pkg, pkg + ".Main");
		ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(component);
		// With no label resource, this plain label is what loadLabel returns. A repeated pkg
		// reuses the existing ActivityInfo and overwrites the label.
		info.nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(component, filter);
	}

	/** Opens the home screen and lets its load run. */
	static ActivityController<FeatureMain> start() {
		ActivityController<FeatureMain> controller = Robolectric.buildActivity(FeatureMain.class).setup();
		// Runs main-looper tasks that are posted, or due within one second of simulated time,
		// after setup. Tasks delayed longer stay queued.
		idle(1);
		return controller;
	}

	static void idle(int seconds) {
		// Advances the paused main looper's clock by the given seconds and runs every task that
		// falls due, in time order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
