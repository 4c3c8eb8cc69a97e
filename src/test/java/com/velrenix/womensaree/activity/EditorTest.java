/*
 * Robolectric tests of the editor when it is reached from the home menu with a 40x60 photo, red on
 * the left and blue on the right. open() launches and stops the menu, creates the editor on that
 * photo, and lets the photo decode before the first layout. It then keeps the crop request and
 * clears the other started activities; every test begins with it. Helpers tap bottom-panel items,
 * read views inside the "text" overlay, send multi-finger touches to the sticker layer, render
 * views to read pixels, and read the photo's image matrix. The tests cover cropping, gestures, the
 * height bar, effects, the suit, background and sticker panels, back handling, saving and module
 * states.
 */
package com.velrenix.womensaree.activity;

import static android.view.MotionEvent.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import b.i.c.a.a.d.d;
import com.beldarex.SuitEditorAdjActivity;
import com.facecrop.activity.FaceCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.gallery.activity.*;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.quanozo.*;
import com.stickers.*;
import com.theartofdev.edmodo.cropper.*;
import com.velrenix.womensaree.*;
import com.velrenix.womensaree.suit.*;
import com.view.SuitView;
import com.yoga.photosuit.R;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import lib.tool.ui.ToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The editor as a user reaches it from home with a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
	/**
	 * Cloud source from the JVM. The suits test points the property elsewhere and restores this
	 * value in its finally block.
	 */
	static final String CLOUD = System.getProperty("photosuit.cloud");
	/**
	 * P1 puts pointer index 1 into the action bits, so ACTION_POINTER_DOWN | P1 means a second
	 * finger going down. OK is the positive dialog button.
	 */
	static final int P1 = 1 << ACTION_POINTER_INDEX_SHIFT, OK = AlertDialog.BUTTON_POSITIVE;
	/**
	 * Set by open(): the editor, its SuitView, and the crop request the editor started on load.
	 */
	EditorActivity act;
	SuitView sv;
	IntentForResult crop;

	/** A photo: left half red, right half blue. */
	static Uri png(int w, int h) throws Exception {
		// Splitting at w / 2 gives, for the 40 px photo used by open(), red in columns 0 to 19 and
		// blue in columns 20 to 39.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		for (int y = 0; y < h; y++) for (int x = w / 2; x < w; x++) b.setPixel(x, y, Color.BLUE);
		// The file is written into the app's cache folder and handed over as a file URI.
		File f = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return Uri.fromFile(f);
	}

	/**
	 * Allows up to 40 settle rounds, each made of eight worker waits with 30 ms sleeps, so about
	 * ten seconds pass before the final assertion fails.
	 */
	static void waitFor(BooleanSupplier c) {
		for (int i = 0; i < 40 && !c.getAsBoolean(); i++) Settle.settle();
		assertTrue(c.getAsBoolean());
	}

	static void frame() {
		// Moves the main looper clock on by 50 ms, which runs delayed posts that idle() alone
		// would leave pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	void open() throws Exception {
		ActivityController<WomenSareMenu> menu = Robolectric.buildActivity(WomenSareMenu.class).setup();
		Settle.settle();
		// The menu is paused and stopped so the editor becomes the foreground activity.
		menu.pause().stop();
		ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class, new Intent(menu.get(), EditorActivity.class).setData(png(40, 60))).create();
		act = editor.get();
		sv = act.suitView;
		Settle.settle(); // the photo is decoded before the first layout, as behind the crop screen
		editor.start().postCreate(null).resume().visible();
		// Waits until the photo reaches the SuitView; one frame then lets the first layout and the
		// crop launch happen.
		waitFor(() -> sv.suitBitmap != null);
		frame();
		// The first result request is kept as the crop. The rest are cleared so that each test's
		// started() sees only its own.
		crop = started();
		shadowOf(act).clearNextStartedActivities();
	}

	IntentForResult started() {
		return shadowOf(act).getNextStartedActivityForResult();
	}

	static String cls(IntentForResult r) {
		return r.intent.getComponent().getClassName();
	}

	void panel(int item) {
		// Panel items are found by their string resource id, which serves as the tag. Settling and
		// a frame let the overlay or activity they open appear.
		v(R.id.panel_bottommenu).findViewWithTag(item).performClick();
		Settle.settle();
		frame();
	}

	<T extends View> T v(int id) {
		return act.findViewById(id);
	}

	/**
	 * Overlays are added under the tag "text"; returns null when none is open.
	 */
	Fragment frag() {
		return act.getFragmentManager().findFragmentByTag("text");
	}

	<T extends View> T in(int id) {
		return frag().getView().findViewById(id);
	}

	void back() {
		act.onBackPressed();
		frame();
	}

	static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Builds one event with a pointer for each x,y pair, with ids from 0 upward. It is sent to the
	 * sticker layer, which takes touches for both the stickers and the photo.
	 */
	void touch(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] pp = new PointerProperties[n];
		PointerCoords[] pc = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			(pp[i] = new PointerProperties()).id = i;
			(pc[i] = new PointerCoords()).x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		v(R.id.sticker_topView).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static int px(View v, int x, int y) {
		// Draws the view into a new bitmap, so the pixel read matches what is on screen, stickers
		// included.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	float[] photoMatrix() {
		float[] m = new float[9];
		this.<ImageView>v(R.id.suit_bg).getImageMatrix().getValues(m);
		return m;
	}

	@Test
	public void photoLoadsIsCroppedOverTheDefaultSuitWithHint() throws Exception {
		open();
		// Loading starts the crop screen at once. The photo is 60 high, and centring its 40 px
		// width moves it right by half the view's width less 20.
		assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
		assertEquals(60, sv.suitBitmap.getHeight());
		assertEquals(sv.getWidth() / 2 - 20, photoMatrix()[Matrix.MTRANS_X], 0);
		// With no suit chosen, the first suit in assets/suits is applied.
		String suit = act.getAssets().list("suits")[0];
		assertTrue(BitmapFactory.decodeStream(act.getAssets().open("suits/" + suit)).sameAs(sv.backgroundBitmap));
		AlertDialog hint = dialog();
		assertTrue(hint.isShowing());
		press(hint, OK);
		assertFalse(hint.isShowing());

		Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		Intent result = shadowOf(cropper).getResultIntent();
		shadowOf(act).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), result);
		// The cropped photo is 40 high, which shows the crop was applied; the hint then appears
		// again.
		waitFor(() -> sv.suitBitmap.getHeight() == 40);
		assertTrue(hint.isShowing());
		// After the neutral button, a later crop result still replaces the photo but no longer
		// brings the hint back.
		press(hint, AlertDialog.BUTTON_NEUTRAL);
		Bitmap was = sv.suitBitmap;
		shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, result);
		waitFor(() -> sv.suitBitmap != was);
		assertFalse(hint.isShowing());
	}

	@Test
	public void fingersMoveScaleAndTurnThePhoto() throws Exception {
		open();
		float[] m = photoMatrix();
		touch(ACTION_DOWN, 100, 100);
		touch(ACTION_MOVE, 150, 130);
		touch(ACTION_UP, 150, 130);
		// A 50 px drag to the right moves the photo's x translation by 50.
		assertEquals(m[Matrix.MTRANS_X] + 50, photoMatrix()[Matrix.MTRANS_X], 0.01);
		// fingers 100 px apart in a row, then 200 in a column: x2, a quarter turn
		touch(ACTION_DOWN, 100, 100);
		touch(ACTION_POINTER_DOWN | P1, 100, 100, 200, 100);
		touch(ACTION_MOVE, 100, 100, 100, 300);
		touch(ACTION_POINTER_UP | P1, 100, 100, 100, 300);
		touch(ACTION_UP, 100, 100);
		// Doubling the scale with a quarter turn gives 2 × cos 90° = 0 in MSCALE_X and 2 × sin 90°
		// = 2 in MSKEW_Y.
		assertEquals(0, photoMatrix()[Matrix.MSCALE_X], 0.01);
		assertEquals(2, photoMatrix()[Matrix.MSKEW_Y], 0.01);
	}

	@Test
	public void heightBarMovesTheSuit() throws Exception {
		open();
		View bar = v(R.id.suitHeight_SeekBar);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v(R.id.suit_src).getLayoutParams();
		// Margins are set in dp, so the expected values scale with display density.
		float dp = act.getResources().getDisplayMetrics().density;
		// a quarter down: progress 75 of 100, (25 / 2) * 10
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, 0, bar.getHeight() / 4f, 0));
		assertEquals((int) (120 * dp), lp.topMargin);
		assertEquals((int) (30 * dp), lp.leftMargin);
		// top: a step under 2 keeps the height
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, 0, 0, 0));
		assertEquals((int) (120 * dp), lp.topMargin);
	}

	@Test
	public void effectButtonBlursPhotoAndSuit() throws Exception {
		open();
		Bitmap suit = sv.backgroundBitmap;
		// The flip-X button here gives both photo and suit new bitmaps. The old suit bitmap is
		// recycled, and both views show the new bitmaps.
		v(R.id.ib_col_flipX).performClick();
		// radius 2 at the last red column: 3 red and 2 blue
		assertEquals(Color.rgb(153, 0, 102), sv.suitBitmap.getPixel(19, 30));
		assertSame(sv.suitBitmap, ((BitmapDrawable) this.<ImageView>v(R.id.suit_bg).getDrawable()).getBitmap());
		assertTrue(suit.isRecycled());
		assertSame(sv.backgroundBitmap, ((BitmapDrawable) v(R.id.suit_src).getBackground()).getBitmap());
	}

	@Test
	public void changePhotoPicksAnImage() throws Exception {
		open();
		// The flip-Y button starts the image selector with request code 5. A cancel leaves the
		// photo as it was, and a result with a 30x20 image replaces it.
		v(R.id.ib_col_flipY).performClick();
		IntentForResult pick = started();
		assertEquals(ImageSelectAcivity.class.getName(), cls(pick));
		assertEquals(5, pick.requestCode);
		Bitmap was = sv.suitBitmap;
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertSame(was, sv.suitBitmap);
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png(30, 20)));
		waitFor(() -> sv.suitBitmap.getWidth() == 30);
	}

	@Test
	public void suitsComeOnceADayLockFromPageFiveAndApply() throws Exception {
		open();
		try {
			// With the cloud property pointing at a missing folder, the suits panel shows its
			// no-data view, and its close button removes the overlay.
			System.setProperty("photosuit.cloud", "/nonexistent");
			panel(R.string.panel_suits);
			assertEquals(VISIBLE, in(R.id.nodata).getVisibility());
			in(R.id.cross_rl_suitfrag).performClick();
			frame();
			assertNull(frag());
			System.setProperty("photosuit.cloud", CLOUD);
			// With the real cloud folder there are six tabs, and the first tile of the first tab
			// applies Classic/1.png as the suit.
			panel(R.string.panel_suits);
			assertEquals(GONE, in(R.id.nodata).getVisibility());
			ViewGroup tabs = in(R.id.suitTab);
			assertEquals(6, tabs.getChildCount());
			GridView grid = in(R.id.gridView_suitchild);
			waitFor(() -> grid.getChildAt(2).<ImageView>findViewById(R.id.imageview_suit_frag_row).getDrawable() != null);
			Bitmap classic = BitmapFactory.decodeFile(CLOUD + "/suits/Classic/1.png");
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			waitFor(() -> classic.sameAs(sv.backgroundBitmap));

			tabs.getChildAt(4).performClick();
			frame();
			// Tiles on page five are covered by a lock. Accepting the dialog without a reward
			// keeps the lock; after rewardForTest, the lock is gone once the dialog has been
			// accepted twice more.
			View lock = in(R.id.imageView_layout_suit);
			assertEquals(VISIBLE, lock.getVisibility());
			lock.performClick();
			press(dialog(), OK);
			assertEquals(VISIBLE, lock.getVisibility());
			RewardedVideoAd.rewardForTest();
			for (int i = 0; i < 2; i++) {
				lock.performClick();
				press(dialog(), OK);
			}
			assertEquals(GONE, lock.getVisibility());
			in(R.id.done_rl_suitfrag).performClick();
			frame();
			assertNull(frag());

			// same day: from suitfilelist.txt, not storage; page 5, unlocked
			System.setProperty("photosuit.cloud", "/nonexistent");
			// This runs twice with the cloud unreachable. Each time the panel still fills and
			// reopens on the stored fifth tab with no lock, and back closes it.
			for (int i = 0; i < 2; i++) {
				panel(R.string.panel_suits);
				assertEquals(GONE, in(R.id.nodata).getVisibility());
				assertTrue(this.<ViewGroup>in(R.id.suitTab).getChildAt(4).isSelected());
				assertEquals(GONE, in(R.id.imageView_layout_suit).getVisibility());
				back();
			}
			// a stored tab past today's six pages: the last one opens
			act.getSharedPreferences("womensrashhprefn", 0).edit().putInt("lastIndexSelected", 9).commit();
			panel(R.string.panel_suits);
			assertTrue(this.<ViewGroup>in(R.id.suitTab).getChildAt(5).isSelected());
		} finally {
			System.setProperty("photosuit.cloud", CLOUD);
		}
	}

	@Test
	public void backgroundTapSetsTheBackground() throws Exception {
		open();
		panel(R.string.panel_backgrounds);
		// There are six backgrounds. Once loaded, the tile at position 3 sets Bright/1.png as the
		// background of img_bg.
		GridView grid = in(R.id.gridView_bgselect);
		assertEquals(6, grid.getCount());
		waitFor(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		View bg = v(R.id.img_bg);
		waitFor(() -> bg.getBackground() instanceof BitmapDrawable);
		assertTrue(BitmapFactory.decodeFile(CLOUD + "/bg/Bright/1.png").sameAs(((BitmapDrawable) bg.getBackground()).getBitmap()));
	}

	@Test
	public void stickersAreAddedMovedScaledTurnedAndRemoved() throws Exception {
		open();
		panel(R.string.panel_stickers);
		panel(R.string.panel_sticker_list);
		GridView grid = in(R.id.sticker_grid);
		// The sticker layer that px reads from.
		View st = sv.getStickerView();
		// Gold (page 5) is locked; only the test's call makes an ad grant
		grid.performItemClick(null, 8, 8);
		RewardedVideoAd.rewardForTest();
		press(dialog(), OK);
		grid.performItemClick(null, 8, 8);
		Settle.settle();
		// The expected pixel colours of the two stickers at the test points.
		int gold = 0xFFE544DF, star = 0xFF9EE544;
		// While the second dialog is waiting, the gold sticker is not drawn yet; a click adds it
		// only after that dialog is accepted.
		assertNotEquals(gold, px(st, 160, 153));
		press(dialog(), OK);
		grid.performItemClick(null, 8, 8);
		waitFor(() -> px(st, 160, 153) == gold);
		// Tapping position 2 replaces the sticker at that point with the star.
		grid.performItemClick(null, 2, 2);
		waitFor(() -> px(st, 160, 153) == star);
		back();
		// the 150 px diamond at half the view's height (296), centred at (160, 148); delete icon at
		// its box's top-left (86, 74), away from its body
		assertEquals(Color.RED, px(st, 94, 74));
		// A tap outside the sticker hides its delete icon and closes the panel.
		touch(ACTION_DOWN, 20, 20);
		touch(ACTION_UP, 20, 20);
		frame();
		assertNotEquals(Color.RED, px(st, 94, 74));
		assertNull(frag());
		float[] photo = photoMatrix();
		// Dragging the sticker 40 px right puts its centre at 200 and its right tip at 275. So x
		// 265 on its centre row shows the star, while the photo matrix stays unchanged.
		touch(ACTION_DOWN, 160, 153);
		touch(ACTION_MOVE, 200, 153);
		touch(ACTION_UP, 200, 153);
		assertEquals(star, px(st, 265, 148));
		assertArrayEquals(photo, photoMatrix(), 0);
		// fingers 20 px apart about (200,153), then 24 px at 45 degrees: the diamond becomes a
		// square of half side 58 about (204, 149)
		touch(ACTION_DOWN, 190, 153);
		touch(ACTION_POINTER_DOWN | P1, 190, 153, 210, 153);
		touch(ACTION_MOVE, 191.515f, 144.515f, 208.485f, 161.485f);
		touch(ACTION_POINTER_UP | P1, 191.515f, 144.515f, 208.485f, 161.485f);
		touch(ACTION_UP, 191.515f, 144.515f);
		assertEquals(star, px(st, 255, 200));
		assertNotEquals(star, px(st, 275, 149));
		// delete icon now at (204, 23)
		touch(ACTION_DOWN, 204, 24);
		touch(ACTION_UP, 204, 24);
		// Tapping the delete icon removes the sticker.
		assertNotEquals(star, px(st, 200, 153));
	}

	@Test
	public void panelItemsReachTheEditorAndBackClosesTheSubRow() throws Exception {
		open();
		AlertDialog hint = dialog();
		// Pairs of a panel item and the overlay it opens. null marks the stickers item, which
		// opens a sub row instead of an overlay.
		Object[] overlays = {R.string.panel_suits, SuitFragment.class, R.string.panel_backgrounds, BgSelectFragment.class,
				R.string.panel_gallery, GalleryFragment.class, R.string.panel_stickers, null,
				R.string.panel_sticker_list, StickerPanelFragment.class, R.string.panel_sticker_picker, StickerPickerFragment.class};
		for (int i = 0; i < overlays.length; i += 2) {
			panel((Integer) overlays[i]);
			if (overlays[i + 1] == null) continue;
			assertEquals(overlays[i + 1], frag().getClass());
			back();
		}
		// Back first closes the sub row and shows no exit dialog, so the latest dialog is still
		// the hint.
		View sub = this.<ViewGroup>v(R.id.panel_bottommenu).getChildAt(0);
		assertEquals(VISIBLE, sub.getVisibility());
		back();
		assertEquals(GONE, sub.getVisibility());
		assertSame(hint, dialog());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Triples of a panel item, the activity it starts, and its request code; these run with
		// storage reported as mounted.
		Object[] tools = {R.string.panel_eraser, EraseEditorActivity.class, 7, R.string.panel_face_crop, FaceCropActivity.class, 3,
				R.string.panel_feature_cut, FeatureCutActivity.class, 4, R.string.panel_tool, ToolActivity.class, 1};
		for (int i = 0; i < tools.length; i += 3) {
			panel((Integer) tools[i]);
			IntentForResult next = started();
			assertEquals(((Class<?>) tools[i + 1]).getName(), cls(next));
			assertEquals(tools[i + 2], next.requestCode);
		}
		// The eraser receives the current photo through a static holder.
		assertSame(sv.suitBitmap, EraseBitmapHolder.sourceBitmap);
		panel(R.string.panel_camera);
		IntentForResult cam = started();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		assertEquals(6, cam.requestCode);
	}

	@Test
	public void backClosesTheOverlayThenAsksBeforeLeaving() throws Exception {
		open();
		panel(R.string.panel_suits);
		// An open overlay hides the top bar. Back closes the overlay and brings the bar back
		// before any exit dialog appears.
		assertEquals(GONE, v(R.id.top_bar_ac).getVisibility());
		back();
		assertNull(frag());
		assertEquals(VISIBLE, v(R.id.top_bar_ac).getVisibility());
		// Back shows the exit dialog and back again closes it; the dialog's neutral button
		// finishes the editor.
		act.onBackPressed();
		AlertDialog ask = dialog();
		assertTrue(ask.isShowing());
		act.onBackPressed();
		assertFalse(ask.isShowing());
		act.onBackPressed();
		press(ask, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(act.isFinishing());
	}

	@Test
	public void saveCapturesThePictureForTheSuitEditor() throws Exception {
		open();
		// Saving puts a capture of the editor in BitmapHolder, closes any overlay and its dialog,
		// and starts the suit adjust screen.
		v(R.id.ib_col_save).performClick();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals(SuitEditorAdjActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertNull(frag());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Bitmap shot = BitmapHolder.getInstance().getBitmap();
		// Going 30 px into the photo from its left edge lands in its blue half, which is columns
		// 20 to 39.
		assertEquals(Color.BLUE, shot.getPixel((int) photoMatrix()[Matrix.MTRANS_X] + 30, 30)); // the photo
		assertEquals(0xFFC81E3C, shot.getPixel(160, 290)); // the suit
	}

	/**
	 * Passes a state with the given status and byte count for "formationfilter" to the activity,
	 * then runs the main looper so the reaction shows.
	 */
	void publish(int status, long bytes) {
		b.i.c.a.a.d.c_2.a(act).publish(new d(status, 0, bytes, 200, Collections.singletonList("formationfilter"), null));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void moduleStatesShowProgressAndLaunchTheFilter() throws Exception {
		open();
		// Status 2 with 50 bytes, against the 200 passed beside them, shows a quarter: 25%. Status
		// 6 closes the dialog, and status 5 keeps it closed and starts the filter activity.
		publish(2, 50);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("Please wait...25%", shadowOf(progress).getMessage().toString());
		publish(6, 50);
		assertFalse(progress.isShowing());
		publish(2, 100);
		publish(5, 200);
		assertFalse(progress.isShowing());
		assertEquals("com.formation.filter.activity.FilterActivity", cls(started()));
		// With activity checking on, the same launch fails and is reported by a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		publish(5, 200);
		assertEquals("Error Launching", ShadowToast.getTextOfLatestToast());
	}
}
