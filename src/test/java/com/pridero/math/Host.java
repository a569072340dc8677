package com.pridero.math;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.pridero.math.tools.SingleInstance;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of running the app under Robolectric, as the system does on a device: starts the
 * launcher activity, starts each activity the app asks for, hands results back to the activity that
 * asked, resumes the one below when the top one finishes, and taps views by text or id name.
 */
public class Host {
	private static class Entry {
		ActivityController<? extends Activity> controller;
		int requestCode;
		Entry requester;
		boolean resumed;
	}

	/** The app ending its process (System.exit), which the host turns into the end of its activities, not of the test run. */
	private static class ProcessEnd extends SecurityException {
	}

	static {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
					if (frame.getClassName().startsWith("com.pridero.math.") && !frame.getClassName().startsWith(Host.class.getName())) {
						throw new ProcessEnd();
					}
				}
			}
		});
	}

	private final List<Entry> stack = new ArrayList<>();
	private boolean processEnded;
	private String lastToast;
	// the latest activity started; the system's record of started activities is read through it
	private Activity last;

	/** A device with its shared storage mounted (1 GB free), and the app's process new. */
	public Host() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File card = Environment.getExternalStorageDirectory();
		card.mkdirs();
		StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
		shadowOf(storage).resetStorageVolumeList();
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", card, "shared storage",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
		ShadowStatFs.registerStats(card, 262144, 262144, 262144);
		SingleInstance.getInstance().SdCardsList = null;
	}

	/** Starts the launcher activity as a user's tap on the app's icon does. */
	public Activity launch() {
		// Frames come one every 16 ms of the looper's clock, as on a device, so a view that lays
		// itself out again on every frame doesn't stall the looper.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		// The windows are drawn on every frame, as on a phone, so animations end in the order a
		// phone ends them; and each window takes its measured size where its gravity and position
		// put it, moved inside the screen as the window manager moves one not FLAG_LAYOUT_NO_LIMITS.
		ShadowView.setUseRealDrawTraversals(true);
		System.setProperty("robolectric.windowManager.useRequestedSize", "true");
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		start(intent, -1);
		return top();
	}

	/** Whether the app has ended its process. */
	public boolean processEnded() {
		return processEnded;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/**
	 * Runs the main looper and the activity changes until nothing has happened for quietMs, both on
	 * the clock (background work) and on the looper's clock (delays and animations).
	 */
	public void settle(long quietMs) {
		long quietSince = System.currentTimeMillis();
		long quietSinceUptime = SystemClock.uptimeMillis();
		long end = quietSince + 30000;
		while (System.currentTimeMillis() < end) {
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			} catch (ProcessEnd e) {
				// the process is gone, and all its activities with it
				processEnded = true;
				for (int i = stack.size() - 1; i >= 0; i--) {
					stack.get(i).controller.get().finish();
				}
			}
			boolean changed = false;
			ShadowActivity.IntentForResult next = shadowOf(last).getNextStartedActivityForResult();
			if (next != null) {
				start(next.intent, next.requestCode);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (i < stack.size() && stack.get(i).controller.get().isFinishing()) {
					finish(i);
					changed = true;
				}
			}
			long now = System.currentTimeMillis();
			if (changed) {
				quietSince = now;
				quietSinceUptime = SystemClock.uptimeMillis();
			} else if (now - quietSince > quietMs && SystemClock.uptimeMillis() - quietSinceUptime > quietMs) {
				break;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private void start(Intent intent, int requestCode) {
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
			// the user allows what the app asks for
			String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
			int[] results = new int[names.length]; // all PERMISSION_GRANTED
			top().onRequestPermissionsResult(requestCode, names, results);
			return;
		}
		if (intent.getComponent() == null) {
			System.out.println("   (no activity of the app answers " + intent + ")");
			return;
		}
		Entry entry = new Entry();
		entry.requestCode = requestCode;
		if (!stack.isEmpty()) {
			Entry top = stack.get(stack.size() - 1);
			entry.requester = top;
			if (top.resumed && !top.controller.get().isFinishing()) {
				top.controller.get().onWindowFocusChanged(false);
				top.controller.pause().stop();
				top.resumed = false;
			}
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			entry.controller = Robolectric.buildActivity(type, intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		stack.add(entry);
		last = entry.controller.get();
		log("start " + last.getClass().getSimpleName() + (requestCode >= 0 ? " for result " + requestCode : ""));
		entry.controller.setup();
		entry.controller.get().onWindowFocusChanged(true);
		entry.resumed = true;
	}

	private void finish(int index) {
		Entry entry = stack.remove(index);
		Activity activity = entry.controller.get();
		log("finish " + activity.getClass().getSimpleName());
		if (entry.resumed) {
			entry.controller.pause();
		}
		entry.controller.stop().destroy();
		if (entry.requestCode >= 0 && stack.contains(entry.requester)) {
			shadowOf(entry.requester.controller.get()).callOnActivityResult(entry.requestCode,
					shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		}
		if (!stack.isEmpty()) {
			Entry top = stack.get(stack.size() - 1);
			if (!top.resumed && !top.controller.get().isFinishing()) {
				top.controller.restart().resume();
				top.controller.get().onWindowFocusChanged(true);
				top.resumed = true;
			}
		}
	}

	private void log(String text) {
		if (Boolean.getBoolean("host.log")) {
			System.out.println("   [host] " + text);
		}
	}

	/** The shown windows, topmost first: dialogs and popups above the top activity. */
	public List<View> windows() {
		List<View> roots = new ArrayList<>();
		List<View> below = new ArrayList<>();
		for (int i = 0; i < stack.size() - 1; i++) {
			below.add(stack.get(i).controller.get().getWindow().getDecorView());
		}
		WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
		for (String name : wm.getViewRootNames()) {
			View root = wm.getRootView(name);
			if (root != null && root.isShown() && !below.contains(root)) {
				roots.add(0, root);
			}
		}
		return roots;
	}

	/** Taps the first shown view whose text or id name is key (waiting up to about 3 s for it to show), then lets the app settle. */
	public void tap(String key) {
		View view = find(key);
		for (int i = 0; view == null && i < 10; i++) {
			// the user waits a little for it to show
			settle(300);
			view = find(key);
		}
		if (view == null) {
			throw new IllegalArgumentException("nothing on the screen is called " + key);
		}
		tap(view);
	}

	/** Taps a shown view, one with neither text nor id name too, as a finger does, then lets the app settle. */
	public void tap(View view) {
		View root = view.getRootView();
		float[] at = centre(view);
		for (int i = 0; i < 10 && (at[0] >= root.getWidth() || at[0] < 0); i++) {
			// on another page: the user swipes towards it
			float from = root.getWidth() * 0.8f, to = root.getWidth() * 0.2f;
			boolean left = at[0] >= root.getWidth();
			swipe(root, left ? from : to, left ? to : from, at[1]);
			settle(300);
			at = centre(view);
		}
		Rect shown = new Rect();
		if (!view.getGlobalVisibleRect(shown)) {
			// off the screen: the user scrolls it into view first
			view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
			settle(300);
			view.getGlobalVisibleRect(shown);
		}
		// the middle of the part of the view that shows, where a finger lands on it
		touch(root, shown.exactCenterX(), shown.exactCenterY());
		settle(1500);
	}

	/**
	 * A finger's tap at the point (x, y) of the screen, in dp: on the topmost window there, the
	 * popups above it that watch for touches outside them told of it (they close), then lets the
	 * app settle.
	 */
	public void tapAt(float x, float y) {
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		x *= density;
		y *= density;
		for (View root : windows()) {
			int[] at = new int[2];
			root.getLocationOnScreen(at);
			if (x >= at[0] && x < at[0] + root.getWidth() && y >= at[1] && y < at[1] + root.getHeight()) {
				touch(root, x - at[0], y - at[1]);
				break;
			}
		}
		settle(1500);
	}

	/** Where the centre of view lies in its window, through its parents' scrolls and transformations. */
	public static float[] centre(View view) {
		float[] point = {view.getWidth() / 2f, view.getHeight() / 2f};
		for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
			v.getMatrix().mapPoints(point);
			View parent = (View) v.getParent();
			point[0] += v.getLeft() - parent.getScrollX();
			point[1] += v.getTop() - parent.getScrollY();
		}
		return point;
	}

	/** A finger's tap at (x, y) of a window: a touch down and up, dispatched to the window's root. */
	public static void touch(View root, float x, float y) {
		touchOutside(root);
		long now = SystemClock.uptimeMillis();
		finger(root, MotionEvent.ACTION_DOWN, now, now, x, y);
		finger(root, MotionEvent.ACTION_UP, now, now + 50, x, y);
	}

	/**
	 * A finger pressed on view's shown middle, moved through the window points xy (x1, y1, x2, y2, ...)
	 * and lifted at the last: a drag, or a stroke of writing or drawing. Then lets the app settle.
	 */
	public void drag(View view, float... xy) {
		drag(view, 0, 1500, xy);
	}

	/**
	 * As drag, but each move of the finger comes a frame (16 ms) after the last, as on a device,
	 * so the screen lays out and draws what moved before the finger goes on or lifts.
	 */
	public void dragSlowly(View view, float... xy) {
		drag(view, 16, 1500, xy);
	}

	/**
	 * Drags from's shown middle onto to's as dragSlowly does, then lets the app settle for half a
	 * second, as the finger goes to the next picture.
	 */
	public void dragInFrames(View from, View to) {
		Rect target = new Rect();
		to.getGlobalVisibleRect(target);
		drag(from, 16, 500, target.exactCenterX(), target.exactCenterY());
	}

	private void drag(View view, long holdMs, long settleMs, float... xy) {
		Rect shown = new Rect();
		view.getGlobalVisibleRect(shown);
		float[] path = new float[xy.length + 4];
		path[0] = shown.exactCenterX();
		path[1] = shown.exactCenterY();
		System.arraycopy(xy, 0, path, 2, xy.length);
		// the finger rests on the last point a moment before it lifts
		System.arraycopy(path, path.length - 4, path, path.length - 2, 2);
		stroke(view.getRootView(), holdMs, path);
		settle(settleMs);
	}

	/** Drags from's shown middle onto to's. */
	public void drag(View from, View to) {
		Rect target = new Rect();
		to.getGlobalVisibleRect(target);
		drag(from, target.exactCenterX(), target.exactCenterY());
	}

	/** A finger's stroke on a window through the points xy as on a device, a frame between moves; then lets the app settle. */
	public void strokeSlowly(View root, float... xy) {
		strokeByFrames(root, xy);
		settle(1500);
	}

	/**
	 * A finger's stroke on a window through the points xy (x1, y1, x2, y2, ...), 20 ms and ten moves
	 * between points; the app's looper and frames run on meanwhile.
	 */
	public static void stroke(View root, float... xy) {
		stroke(root, 0, xy);
	}

	/**
	 * A finger's slow stroke on a window through the points xy, ten moves between points as in stroke,
	 * but one frame (16 ms) apart: the app lays out and draws the window between moves, as on a device.
	 */
	public static void strokeByFrames(View root, float... xy) {
		stroke(root, 16, xy);
	}

	/** A stroke whose moves come 2 ms apart, or holdMs apart with the window drawn in between; the main looper runs meanwhile. */
	private static void stroke(View root, long holdMs, float... xy) {
		touchOutside(root);
		Canvas frame = holdMs > 0 ? new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)) : null;
		long start = SystemClock.uptimeMillis();
		long t = start;
		for (int p = 0; p < xy.length; p += 2) {
			for (int i = p == 0 ? 10 : 1; i <= 10; i++) {
				float x = p == 0 ? xy[0] : xy[p - 2] + (xy[p] - xy[p - 2]) * i / 10;
				float y = p == 0 ? xy[1] : xy[p - 1] + (xy[p + 1] - xy[p - 1]) * i / 10;
				finger(root, p == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, start, t, x, y);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs > 0 ? holdMs : 2));
				if (frame != null) {
					root.draw(frame);
				}
				t = SystemClock.uptimeMillis();
			}
		}
		finger(root, MotionEvent.ACTION_UP, start, t, xy[xy.length - 2], xy[xy.length - 1]);
	}

	private static void finger(View root, int action, long downTime, long time, float x, float y) {
		MotionEvent e = MotionEvent.obtain(downTime, time, action, x, y, 0);
		e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		root.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Tells each window shown above root that watches for it (a popup closing then) of a touch outside it, as the system does. */
	private static void touchOutside(View root) {
		boolean above = false;
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			View window = WindowManagerGlobal.getInstance().getRootView(name);
			if (above && window != null && window.isShown() && window.getLayoutParams() instanceof WindowManager.LayoutParams
					&& (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
				finger(window, MotionEvent.ACTION_OUTSIDE, SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0);
			}
			above |= window == root;
		}
	}

	/** A finger's swipe across a window at height y, from x1 to x2. */
	private static void swipe(View root, float x1, float x2, float y) {
		stroke(root, x1, y, x2, y);
	}

	/** Presses the back key, which goes to the topmost window (a dialog or popup before the activity), then lets the app settle. */
	public void back() {
		View window = windows().get(0);
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle(1500);
	}

	public View find(String key) {
		for (View root : windows()) {
			View found = find(root, key);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private View find(View view, String key) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view.getId() > 0) {
			try {
				if (key.equals(view.getResources().getResourceEntryName(view.getId()))) {
					return view;
				}
			} catch (RuntimeException e) {
				// an id set at run time has no name
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible texts of the shown windows, topmost first. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (View root : windows()) {
			collect(root, texts);
		}
		return texts;
	}

	private void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Prints the screen reached (activity, texts, the latest new toast) and saves it as a PNG. */
	public void show(File png) throws Exception {
		System.out.println("== " + top().getClass().getName());
		System.out.println("   texts: " + texts());
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) {
			System.out.println("   toast: " + toast);
			lastToast = toast;
		}
		List<View> windows = windows();
		View screen = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		for (int i = windows.size() - 1; i >= 0; i--) {
			// each window where it is on the screen (a popup by the view it points at)
			int[] at = new int[2];
			windows.get(i).getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			windows.get(i).draw(canvas);
			canvas.restore();
		}
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   png: " + png);
	}
}
