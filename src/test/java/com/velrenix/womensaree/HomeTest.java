/*
 * Robolectric tests that drive the home menu and the screens it leads to: the slider and promoted
 * apps, the remote-config update and restriction dialogs, picking a photo from the gallery or
 * camera into the editor, the saved-pictures folder with open and delete, the share screen, and
 * the rate, share-app and exit actions, plus a check of CollectionUtils. Every test starts and
 * ends with the PreferenceStore singleton cleared and the cloud property restored. Helpers build
 * activities, settle the background worker and main looper, and drain started intents so each
 * assertion sees only new ones. Work done off the main thread is polled for with a timeout.
 */
package com.velrenix.womensaree;

import static android.content.DialogInterface.*;
import static android.content.Intent.*;
import static android.os.Environment.*;
import static com.google.android.gms.common.util.CollectionUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.*;

import com.gallery.activity.ImageSelectAcivity;
import com.velrenix.womensaree.activity.*;
import com.velrenix.womensaree.suit.*;
import com.yoga.photosuit.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Cloud source as given to the JVM when the class loads; freshInstall puts it back after tests
     * point the property at a temp folder.
     */
    private static final String CLOUD = System.getProperty("photosuit.cloud");
    /**
     * Store page of the app itself, expected from the update dialog's positive button and from the
     * rate and share-app actions.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.yoga.photosuit";
    /**
     * Title by which shown() finds the update dialog.
     */
    private static final String UPDATE = "App Update Notification";
    /**
     * Packages of the three share targets, in the same order as the rows tapped in the share test.
     */
    private static final String[] SHARERS = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh install before, and nothing left for other tests after. */
    @Before
    @After
    public void freshInstall() {
        // Nulling the static instance makes the next getInstance build a new store, so values
        // saved by one test cannot leak into the next.
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
        // Undoes tests that point the cloud property at their own folder.
        System.setProperty("photosuit.cloud", CLOUD);
    }

    @Test
    public void homeShowsSliderPromotionsAndBanner() throws Exception {
        File suits = FolderPathProvider.getSuitsFolder(app);
        suits.mkdirs(); // empty: assets/suits are shown
        WomenSareMenu first = launch();
        ViewGroup slider = first.findViewById(R.id.imageSlider);
        assertEquals(3, slider.getChildCount());
        // Pages get their images off the main thread, so the test polls until the last page has a
        // drawable.
        until(() -> ((ImageView) slider.getChildAt(2)).getDrawable() != null);
        // The banner ad's view is the first child of adContainer and is visible on screen.
        assertTrue(((ViewGroup) first.findViewById(R.id.adContainer)).getChildAt(0).isShown());
        // No update dialog appears without a remote config that asks for one.
        assertNull(shown(UPDATE));

        // Two stored suits replace the bundled ones, so the next launch shows exactly two pages.
        // Each is decoded from a 4x4 all-red PNG, so pixel (1,1) reads red.
        picture(suits, "a.png");
        picture(suits, "b.png");
        WomenSareMenu second = launch();
        ViewGroup pages = second.findViewById(R.id.imageSlider);
        assertEquals(2, pages.getChildCount());
        ImageView page = (ImageView) pages.getChildAt(0);
        until(() -> page.getDrawable() != null);
        assertEquals(Color.RED, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(1, 1));

        GridView grid = second.findViewById(R.id.promotional_gridview);
        // The second launch fills the promoted grid with three apps.
        assertEquals(3, grid.getCount());
        Object tile = grid.getItemAtPosition(0);
        launch(); // another load refills and shuffles its own list
        assertSame(tile, grid.getItemAtPosition(0));
        // Tapping the first tile sends a view intent that names no component, as no activity has
        // been registered for it in this test.
        assertNull(promoted(grid, "Photo Suit_fromMenu").getComponent());
    }

    @Test
    public void remoteConfigUpdateAndRestrictDialogs() throws Exception {
        // Each remote file is served from a temp folder that the cloud property points at.
        File cloud = Files.createTempDirectory("cloud").toFile();
        System.setProperty("photosuit.cloud", cloud.getPath());
        // write turns the single quotes into double quotes. The {cloud} placeholder in the
        // promotion address is stored expanded to Cloud.base(), as the first assertion after
        // launch shows.
        write(cloud, "remote_config.json", "{'isupdateavailable':'true','restrictedversioncode':'1','apppromotionurl':'{cloud}/apps.json'}");
        String entry = "{'name':'%s','package_name':'%s','redirect_url':'u','app_icon_url':'i'}";
        // Two apps are listed. The one with this app's own package is dropped, so the grid later
        // holds only "Other".
        write(cloud, "apps.json", "{'status':true,'applist':[" + String.format(entry, "Self", "com.yoga.photosuit")
                + "," + String.format(entry, "Other", "o.p") + "]}");
        launch();
        PreferenceStore prefs = PreferenceStore.getInstance();
        assertEquals(b.i.d.Cloud.base() + "/apps.json", prefs.getAppPromotionUrl());
        assertEquals(1, prefs.getRestrictedVersionCode());
        // Declining the update closes its dialog, and the restricted version code alone puts up no
        // "Alert" on the menu.
        press(shown(UPDATE), BUTTON_NEGATIVE);
        assertNull(shown(UPDATE));
        assertNull(shown("Alert"));

        // The folder screen is where the restricted version code brings up the "Alert" dialog.
        Robolectric.buildActivity(FolderActivity.class).setup();
        assertNotNull(shown("Alert"));

        WomenSareMenu second = launch();
        // On a later launch, accepting the update opens the store page.
        press(shown(UPDATE), BUTTON_POSITIVE);
        assertEquals(STORE, next().getDataString());
        GridView grid = second.findViewById(R.id.promotional_gridview);
        assertEquals(1, grid.getCount());
        assertEquals("Other", ((AppListLoader.AppItem) grid.getItemAtPosition(0)).name);

        // An empty app list makes the next launch show the toast "0".
        write(cloud, "apps.json", "{'status':true,'applist':[]}");
        launch();
        assertEquals("0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPickOpensEditorOnlyWithPermission() throws Exception {
        // There is one picture in Pictures and one in a DCIM subfolder, so the selector is
        // expected to list two.
        File pictures = getExternalStoragePublicDirectory(DIRECTORY_PICTURES);
        File pic = picture(pictures, "p.jpg");
        picture(new File(getExternalStoragePublicDirectory(DIRECTORY_DCIM), "C"), "c.png");
        WomenSareMenu menu = launch();
        // Without the media permission, picking the gallery starts nothing.
        pick(menu, R.id.gallery_gallery_camera_dialog);
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pick(menu, R.id.gallery_gallery_camera_dialog);
        Intent open = shadowOf(menu).getNextStartedActivityForResult().intent;
        // The selector is built from the exact intent the menu started. It fills its grid in the
        // background, so the test polls until the grid has an adapter.
        ImageSelectAcivity select = Robolectric.buildActivity(ImageSelectAcivity.class, open).setup().get();
        GridView grid = select.findViewById(R.id.gridView_gallery);
        until(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getCount());
        // The first tile is p.jpg. Clicking it finishes the selector with RESULT_OK, and handing
        // that result back to the menu opens the editor on that file's URI.
        grid.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(menu).receiveResult(open, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEditor(Uri.fromFile(pic));
    }

    @Test
    public void cameraCaptureOpensEditorOrSaysCancelled() {
        WomenSareMenu menu = launch();
        pick(menu, R.id.camera_gallery_camera_dialog);
        // Without camera permission nothing is started.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        pick(menu, R.id.camera_gallery_camera_dialog);
        Intent capture = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent carries the file URI the camera is to write to under "output". The
        // result has no data, so the editor must be opened on this URI.
        Uri output = capture.getParcelableExtra("output");
        shadowOf(menu).receiveResult(capture, Activity.RESULT_OK, null);
        assertEditor(output);

        // A cancelled capture opens nothing and shows a toast instead.
        shadowOf(menu).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("RESULT_!=OKK", ShadowToast.getTextOfLatestToast());

        // the phone turned while the camera was in front: the menu is made again, the app stays
        ActivityController<WomenSareMenu> turned = Robolectric.buildActivity(WomenSareMenu.class).setup();
        // The new menu's start-up intents are drained, so the next one taken is the capture.
        forgetStarted(turned.get());
        pick(turned.get(), R.id.camera_gallery_camera_dialog);
        Intent again = shadowOf(turned.get()).getNextStartedActivityForResult().intent;
        WomenSareMenu before = turned.get();
        // recreate makes a new menu instance, and the result is delivered to it. The editor still
        // gets the URI chosen by the old instance, so that URI must survive recreation.
        turned.recreate();
        assertFalse(before.isFinishing());
        forgetStarted(turned.get());
        shadowOf(turned.get()).receiveResult(again, Activity.RESULT_OK, null);
        assertEditor(again.getParcelableExtra("output"));
    }

    @Test
    public void folderListsOpensAndDeletes() throws Exception {
        // Registers Media under the "media" authority, which MediaStore content URIs use, so the
        // app's lookup and delete of a saved file reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        picture(FolderPathProvider.getFolder(app), "a.jpg");
        picture(FolderPathProvider.getFolder(app), "b.jpg");
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        GridView grid = folder.findViewById(R.id.gridview);
        // The folder grid reads the two pictures in the background. Its item order is taken as the
        // app gives it.
        until(() -> grid.getCount() == 2);
        String first = (String) grid.getItemAtPosition(0);
        String other = (String) grid.getItemAtPosition(1);

        grid.performItemClick(null, 0, 0);
        Intent open = started();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("IMG_PATH"));

        // With this path set, Media answers the lookup with id 7, which the delete URI checked
        // below must end in.
        Media.path = first;
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // Confirming the delete removes the file, drops it from the grid and deletes the media row
        // by its content URI.
        press(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        assertFalse(new File(first).exists());
        assertEquals(1, grid.getCount());
        assertEquals(other, grid.getItemAtPosition(0));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", Media.deleted.toString());
    }

    @Test
    public void shareSendsPictureOrSaysWhatIsMissing() throws Exception {
        String path = picture(FolderPathProvider.getFolder(app), "s.jpg").getPath();
        PreferenceStore.getInstance().setAppPromotionUrl(b.i.d.Cloud.base() + "/apps/applist.json");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("IMG_PATH", path)).setup().get();
        // Lets the image load and the promoted list fill before the checks.
        Settle.settle();
        assertEquals(path, ((TextView) share.findViewById(R.id.savedpath_shareactivity)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.savedImageViewshareactivity)).getDrawable());

        // With activity checking on, starting an intent that no registered activity handles fails.
        // Each share row whose app is missing therefore shows a toast instead.
        shadowOf(app).checkActivities(true);
        assertEquals("Whatsapp have not been installed...Please install.", tap(share, R.id.whatsappshare));
        assertEquals("Facebook not installed", tap(share, R.id.facebookshare));
        assertEquals("Instagram app not installed", tap(share, R.id.instagram));
        shadowOf(app).checkActivities(false);

        // Each target package is registered with an activity that accepts image sends. After that,
        // each row starts a send to its own package, with the picture's file URI as the stream.
        for (String pkg : SHARERS) install(pkg, new IntentFilter(ACTION_SEND, "image/*"));
        int[] rows = {R.id.whatsappshare, R.id.facebookshare, R.id.instagram};
        for (int i = 0; i < 3; i++) {
            tap(share, rows[i]);
            Intent sent = started();
            assertEquals(SHARERS[i], sent.getPackage());
            assertEquals(Uri.fromFile(new File(path)), sent.getParcelableExtra(EXTRA_STREAM));
        }
        // The all-apps row and the feedback row both go through a chooser.
        tap(share, R.id.allshare);
        assertEquals(Uri.fromFile(new File(path)), chosen().getParcelableExtra(EXTRA_STREAM));
        tap(share, R.id.feedback);
        assertEquals("support@mail.example", chosen().getStringArrayExtra(EXTRA_EMAIL)[0]);

        GridView grid = share.findViewById(R.id.promotional_gridview);
        assertEquals(3, grid.getCount());
        // Tiles tapped here carry the referrer "Photo Suit" instead of the menu's "Photo
        // Suit_fromMenu".
        promoted(grid, "Photo Suit");

        // Without an IMG_PATH extra, every row (the all-apps one included) shows the same failure
        // toast and starts nothing.
        ShareActivity none = Robolectric.buildActivity(ShareActivity.class).setup().get();
        for (int row : new int[]{R.id.whatsappshare, R.id.facebookshare, R.id.instagram, R.id.allshare}) {
            // Reset for each row, so each assertion reads that row's own toast and not one left
            // from the row before.
            ShadowToast.reset();
            assertEquals("Unable to load Image", tap(none, row));
        }
        assertNull(started());
    }

    @Test
    public void rateUsShareAppAndBack() {
        // Registers a store app that handles https view intents, so the rate button's intent
        // resolves to that package.
        IntentFilter view = new IntentFilter(ACTION_VIEW);
        view.addDataScheme("https");
        install("com.android.vending", view);
        WomenSareMenu menu = launch();
        tap(menu, R.id.btnRateUs);
        Intent store = next();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals(STORE, store.getDataString());
        tap(menu, R.id.btnShareApp);
        assertEquals("Hey!\nTry this awesome app 'Photo Suit' at\n" + STORE, chosen().getStringExtra(EXTRA_TEXT));

        // The first back press shows the exit dialog, and a second back press while it is showing
        // closes it.
        menu.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        menu.onBackPressed();
        assertFalse(exit.isShowing());

        // The positive button opens a feedback mail through a chooser and keeps the menu open; the
        // neutral button finishes the menu.
        menu.onBackPressed();
        press(exit, BUTTON_POSITIVE);
        assertEquals("feedback@support.example", chosen().getStringArrayExtra(EXTRA_EMAIL)[0]);
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        press(exit, BUTTON_NEUTRAL);
        assertTrue(menu.isFinishing());
    }

    /** MediaStore as on a device: the row of a scanned file. */
    public static class Media extends ContentProvider {
        /**
         * The path that query recognises, set by a test before the app looks it up.
         */
        static String path;
        /**
         * The last URI passed to delete, kept for the test to check.
         */
        static Uri deleted;

        public boolean onCreate() { return true; }
        /**
         * Returns a one-row cursor holding id 7 only when the first selection argument equals
         * path, and an empty cursor otherwise. The row has one value, so it fits a one-column
         * projection.
         */
        public Cursor query(Uri u, String[] cols, String w, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            if (args[0].equals(path)) c.addRow(new Object[]{7L});
            return c;
        }
        public int delete(Uri u, String w, String[] a) { deleted = u; return 1; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int update(Uri u, ContentValues v, String w, String[] a) { return 0; }
    }

    /**
     * Builds and resumes a menu, lets its background loading finish, and drops what it started,
     * such as the permission request.
     */
    private WomenSareMenu launch() {
        WomenSareMenu menu = Robolectric.buildActivity(WomenSareMenu.class).setup().get();
        Settle.settle();
        forgetStarted(menu);
        return menu;
    }

    /** Drops the permission request at start. */
    private void forgetStarted(Activity activity) {
        while (started() != null || shadowOf(activity).getNextStartedActivityForResult() != null) ;
    }

    /**
     * Takes the next intent started through the application and removes it from the queue; returns
     * null when none is left.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fails unless the next started intent is a chooser, then returns the intent the chooser
     * wraps.
     */
    private Intent chosen() {
        Intent chooser = started();
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(EXTRA_INTENT);
    }

    /**
     * Returns the latest toast of the whole run, which may be an older one if the click showed
     * none.
     */
    private static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Settles after the click, because some buttons start background work.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Settle.settle();
    }

    /**
     * Opens the start dialog and taps the gallery or camera option in it.
     */
    private static void pick(WomenSareMenu menu, int option) {
        tap(menu, R.id.btnStart);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    private void assertEditor(Uri data) {
        Intent intent = started();
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(data, intent.getData());
    }

    /**
     * Taps the first promoted tile, waits for the store intent, and checks the referrer appended
     * to the app's address, where ref fills both utm_source and utm_content. Returns the intent
     * for further checks.
     */
    private Intent promoted(GridView grid, String ref) {
        String url = ((AppListLoader.AppItem) grid.getItemAtPosition(0)).appUrl;
        grid.performItemClick(null, 0, 0);
        Intent view = next();
        assertEquals(url + "&referrer=utm_source%3D" + ref + "%26utm_medium%3Dicon%26utm_content%3D" + ref, view.getDataString());
        return view;
    }

    /**
     * Finds a showing AlertDialog by title and returns null if none matches. Concatenating with
     * the empty string turns a null title into "null", so equals never receives null.
     */
    private static AlertDialog shown(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && title.equals("" + shadowOf((AlertDialog) d).getTitle())) return (AlertDialog) d;
        }
        return null;
    }

    /**
     * Settles repeatedly until the condition holds or 60 seconds pass, then fails if it still does
     * not hold.
     */
    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) Settle.settle();
        assertTrue(ok);
    }

    /** Waits for StoreOpenTask. */
    private Intent next() {
        // A one-element array lets the lambda keep the intent it took from the queue.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = started()) != null);
        return next[0];
    }

    /**
     * Registers an activity named pkg.Main with the given filter, so matching intents resolve to
     * that package.
     */
    private void install(String pkg, IntentFilter filter) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }


    /**
     * Single quotes become double quotes, so tests can write JSON in Java strings without escapes.
     */
    private static void write(File dir, String name, String json) throws IOException {
        Files.writeString(new File(dir, name).toPath(), json.replace('\'', '"'));
    }

    /**
     * Creates the folder if needed, writes a 4x4 all-red PNG, and returns the file.
     */
    private static File picture(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) { red.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return file;
    }

    /**
     * setOf drops repeated elements for small and large inputs (300 distinct values) and returns a
     * set that rejects add. mapOf keeps the last value for a repeated key, so "a" maps to 3.
     */
    @Test
    public void collectionUtilsKeepEachElementAndKeyOnce() {
        assertEquals(Set.of("a", "b"), setOf("a", "b", "a"));
        assertEquals(Set.of("a", "b", "c"), setOf("a", "b", "c", "a"));
        assertEquals(Set.of("a", "b", "c"), setOf("a", "b", "c", "a", "b"));
        Integer[] many = new Integer[300];
        for (int i = 0; i < many.length; i++) many[i] = i;
        assertEquals(new HashSet<>(Arrays.asList(many)), setOf(many));
        assertThrows(UnsupportedOperationException.class, () -> setOf("a", "b").add("c"));

        assertEquals(Map.of("a", 3, "b", 2), mapOf("a", 1, "b", 2, "a", 3));
        assertEquals(Map.of("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "f", 6), mapOf("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "f", 6));
    }
}
