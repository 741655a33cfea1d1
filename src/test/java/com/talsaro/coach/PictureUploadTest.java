/*
 * Tests the picture upload end to end. tapFileInput calls the WebView's chrome client as the
 * page's file input would and collects the page's answers in pageAnswers. picture writes a JPEG to
 * the cache folder and names it through the in-test Gallery provider, and receiveResult hands the
 * pick to the activity's result handler. assertUploaded then checks that the last answer is a file
 * URI ending in upload.png whose stored bounds show the picture scaled down. Each test registers
 * Gallery and makes undecodable data decode to null before starting a fresh Coach_.
 */
package com.talsaro.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talsaro.web.BaseWebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class PictureUploadTest {
    private static final String GALLERY = "com.talsaro.coach.test.gallery";

    /**
     * Serves each picture as a gallery would: content://GALLERY/<file path>, its path in column _data.
     * With ?none it answers no cursor, and with ?names a cursor without the path; both still open the file.
     */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if ("none".equals(uri.getQuery())) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor("names".equals(uri.getQuery())
                    ? new String[] {"_id", "_display_name"} : new String[] {"_id", "_data", "_display_name", "mime_type"});
            // RowBuilder.add skips columns the cursor lacks, so this one row fits both column
            // sets, and with names it simply carries no _data.
            cursor.newRow().add("_id", 1).add("_data", uri.getPath())
                    .add("_display_name", uri.getLastPathSegment()).add("mime_type", "image/jpeg");
            return cursor;
        }
        /**
         * getPath leaves out the query, so URIs ending in none or names still open the same file.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Activity coach;
    private final List<Uri[]> pageAnswers = new ArrayList<>();

    @Before
    public void startCoach() {
        // Registering under GALLERY lets the content URIs built by picture resolve to this
        // provider.
        Robolectric.setupContentProvider(Gallery.class, GALLERY);
        // As on a device, a path that holds no picture decodes to null rather than a blank bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        coach = Robolectric.buildActivity(Coach_.class).setup().get();
    }

    private BaseWebView baseWebView() {
        return (BaseWebView) CoachTest.webViewOf(coach).getParent();
    }

    /** Taps the page's file input as the WebView would, and returns the request the activity got. */
    private ShadowActivity.IntentForResult tapFileInput() {
        WebView webView = CoachTest.webViewOf(coach);
        // The page callback only records answers, null ones included, so tests can count them and
        // inspect them.
        ValueCallback<Uri[]> page = pageAnswers::add;
        // Params are null, and true confirms that the client claims the chooser request.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, page, null));
        return shadowOf(coach).getNextStartedActivityForResult();
    }

    private Uri picture(int width, int height) throws Exception {
        File file = new File(coach.getCacheDir(), "photo_" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The absolute path starts with a slash, so getPath on this URI gives back the file path.
        return Uri.parse("content://" + GALLERY + file.getAbsolutePath());
    }

    private void assertUploaded(int width, int height) {
        // Takes the first URI of the last answer, so a null answer fails here with a
        // NullPointerException.
        Uri uploaded = pageAnswers.get(pageAnswers.size() - 1)[0];
        assertEquals("file", uploaded.getScheme());
        assertEquals("upload.png", uploaded.getLastPathSegment());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Decodes only the header, so outWidth and outHeight give the saved size without building
        // the bitmap.
        BitmapFactory.decodeFile(uploaded.getPath(), bounds);
        assertEquals(width, bounds.outWidth);
        assertEquals(height, bounds.outHeight);
    }

    @Test
    public void aPickedPortraitPictureReachesThePageShrunk() throws Exception {
        ShadowActivity.IntentForResult request = tapFileInput();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // This pins Configs.FILECHOOSER_RESULTCODE, which BaseWebView sends, at 1000.
        assertEquals(1000, request.requestCode);

        shadowOf(coach).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture(3000, 4000)));
        assertEquals(1, pageAnswers.size());
        assertEquals(1, pageAnswers.get(0).length);
        // A 3000x4000 pick arrives as 500x666: each side is divided by 6 and the remainder dropped
        // (4000/6 is 666.67).
        assertUploaded(500, 666);
    }

    @Test
    public void aCancelledPickAnswersNullAndTheNextUploadStillWorks() throws Exception {
        shadowOf(coach).receiveResult(tapFileInput().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, pageAnswers.size());
        assertNull(pageAnswers.get(0));
        // A cancel must still answer the page, with null, and clear mUploadMessage; the second
        // pick checks that nothing is left over from the first.
        assertNull(baseWebView().mUploadMessage);

        shadowOf(coach).receiveResult(tapFileInput().intent, Activity.RESULT_OK, new Intent().setData(picture(4000, 3000)));
        assertEquals(2, pageAnswers.size());
        // 4000x3000 arrives as 1000x750, each side divided by 4.
        assertUploaded(1000, 750);
    }

    @Test
    public void aGalleryThatGivesNoPathIsReadThroughTheFile() throws Exception {
        // Gallery answers no cursor here, so the handler must fall back to reading the URI's file.
        Uri noCursor = picture(3000, 4000).buildUpon().query("none").build();
        shadowOf(coach).receiveResult(tapFileInput().intent, Activity.RESULT_OK, new Intent().setData(noCursor));
        assertUploaded(500, 666);

        Uri fewColumns = picture(4000, 3000).buildUpon().query("names").build();
        shadowOf(coach).receiveResult(tapFileInput().intent, Activity.RESULT_OK, new Intent().setData(fewColumns));
        assertEquals(2, pageAnswers.size());
        assertUploaded(1000, 750);
    }
}
