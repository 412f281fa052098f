/*
 * Drives the app through Robolectric as a logged-in driver: from the lobby's drawer to the
 * profile's documents screen, where the "CNH" row is filed with an expiry date and a gallery
 * picture. The nested provider is registered under the "media" authority and answers any query
 * with the path of a JPEG written into the app's cache, so the gallery answer resolves to real
 * image bytes. The assertions then read the driver's documents back from AppHost.api() and from
 * the row on screen. The test ends by changing the filed document's date and checking that the
 * same record changes and no second one appears.
 */
package br.com.mitario.ui.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import br.com.mitario.R;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.Documents;
import br.com.mitario.ui.profile.ProfileHubActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An active driver files a document from the profile: its expiry date, then its picture from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class DocumentUploadTest {

    /** The device's media store: the gallery's images stand in files, each found by its content address. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * The JPEG that every query of this provider points at.
         */
        final File image;

        MediaStoreProvider(File image) {
            this.image = image;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it needs no setup because the file
            // comes in through the constructor.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {image.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every address is reported as a JPEG, which matches the format written into the cache
            // file.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing: insert gives no row address and the others
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void activeDriverFilesTheLicenceWithItsExpiryDateFromTheGallery() throws Exception {
        AppHost host = AppHost.start();
        // The driver is registered under the host's own IMEI, and its session token goes straight
        // into DriverManager, so the launch lands in the lobby already logged in.
        Accounts.Driver driver = AppHost.api().addDriver(AppHost.IMEI, "11987650501", "4821");
        DriverManager.getInstance().setToken(AppHost.api().openSession(driver.id));
        File photo = new File(host.app.getCacheDir(), "cnh.jpg");
        // A 64x48 black RGB picture saved as JPEG keeps the uploaded content non-empty, which the
        // content-length check later relies on.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider(photo));

        host.launch();
        host.waitFor(MainActivity.class, 60_000);
        host.click(R.id.touch_area_menu);
        // Lets the drawer finish opening before its "Profile" entry is tapped.
        host.frames(600);
        host.tapText("Profile");
        host.waitFor(ProfileHubActivity.class, 60_000);
        host.click(R.id.bt_driver_documents);
        host.waitFor(ProfileActivity.class, 60_000);
        // Waits for the documents list to bind a row named "CNH", because row() searches only
        // bound children.
        host.waitUntil(() -> row(host, "CNH") != null, 60_000);
        // the photo tips
        host.click(R.id.done);

        // the licence has no expiry date yet: the date picker comes first
        row(host, "CNH").findViewById(R.id.iv_signup_takephoto).performClick();
        host.run(300);
        // The cast fails the test with ClassCastException if any dialog other than a date picker
        // is showing.
        DatePickerDialog picker = (DatePickerDialog) host.dialog();
        // Two years ahead keeps the date in the future. With the current year Y, the picker is set
        // to 15 March of Y+2, and Y+2 is the text looked for afterwards.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        picker.updateDate(year, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        host.clickText(R.string.accept);
        ListView items = ((AlertDialog) host.dialog()).getListView();
        // Picks position 1, the second item of the list dialog, which is the choice that starts
        // the ACTION_PICK intent checked next.
        items.performItemClick(items.getChildAt(1), 1, 1);
        host.run(300);
        // The newest intent the app sent out of itself is taken to be the gallery request.
        Intent gallery = host.others.get(host.others.size() - 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A RESULT_OK answer with a media content address; the provider above turns it into the
        // cached photo's path.
        host.answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/31")));

        // The waitUntil result is asserted, so a timeout with no filed document fails here instead
        // of at the reads below.
        assertTrue(host.waitUntil(() -> !AppHost.api().documents(driver.id).isEmpty(), 60_000));
        List<Documents.Document> filed = AppHost.api().documents(driver.id);
        assertEquals("1", filed.get(0).type);
        // Only the year is checked, so any date format passes; the first argument shows the actual
        // value on failure.
        assertTrue(filed.get(0).expirationDate, filed.get(0).expirationDate.contains(String.valueOf(year)));
        assertTrue(filed.get(0).content.length > 0);
        TextView expiry = row(host, "CNH").findViewById(R.id.expiration_date);
        assertTrue(expiry.getText().toString(), expiry.getText().toString().contains(String.valueOf(year)));

        // a later date for the filed licence goes to the uploader alone
        row(host, "CNH").findViewById(R.id.expiration_date).performClick();
        host.run(300);
        picker = (DatePickerDialog) host.dialog();
        picker.updateDate(year + 1, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition reads the Document object fetched earlier, so it passes only when that
        // same record's expiry changes to Y+3.
        assertTrue(host.waitUntil(() -> filed.get(0).expirationDate.contains(String.valueOf(year + 1)), 60_000));
        // Still exactly one document: the new date did not file a second one.
        assertEquals(1, AppHost.api().documents(driver.id).size());
    }

    /** The row of this document on the documents screen, or null. */
    private static View row(AppHost host, String name) {
        // find may give null when the list is not on screen; the loop guard then falls through to
        // return null.
        RecyclerView list = (RecyclerView) host.find(R.id.document_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only bound children, the rows laid out on screen, are searched; contentEquals
            // compares the CharSequence directly.
            if (name.contentEquals(((TextView) row.findViewById(R.id.document_name)).getText())) {
                return row;
            }
        }
        return null;
    }
}
