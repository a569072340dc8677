package com.pridero.math.course.Fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.pridero.math.Host;

import java.time.Duration;

/**
 * A child's touches inside a question: a keypad popup's keys, boxes and cells found by their tags,
 * a drag, and a touch beside a popup, which closes it. Nothing slides in after them, so each settles
 * briefly.
 */
class Fingers {
	/** Touches the middle of view in its window, then lets the question settle. */
	static void tap(Host host, View view) {
		float[] at = Host.centre(view);
		Host.touch(view.getRootView(), at[0], at[1]);
		host.settle(100);
	}

	/** Taps the keys called texts one after another, each the first shown, the open popup's before the question's. */
	static void keys(Host host, String... texts) {
		for (String text : texts) {
			tap(host, host.find(text));
		}
	}

	/** Taps the key with the id idOfKey on the open popup (the keys drawn as pictures: close, x, fraction). */
	static void key(Host host, int idOfKey) {
		tap(host, host.windows().get(0).findViewById(idOfKey));
	}

	/**
	 * Drags from onto to's middle, pressing from a quarter down its height (the part of a tile in
	 * the row at the bottom of a question that shows above the submit button). The finger takes
	 * a frame between moves and rests a frame before it lifts, so the dragged copy is laid out
	 * where it is let go.
	 */
	static void drag(Host host, View from, View to) {
		float[] start = Host.centre(from);
		float[] end = Host.centre(to);
		start[1] -= from.getHeight() / 4f;
		View root = from.getRootView();
		long down = SystemClock.uptimeMillis();
		send(root, down, MotionEvent.ACTION_DOWN, start[0], start[1]);
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			send(root, down, MotionEvent.ACTION_MOVE, start[0] + (end[0] - start[0]) * i / 10, start[1] + (end[1] - start[1]) * i / 10);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		send(root, down, MotionEvent.ACTION_UP, end[0], end[1]);
		host.settle(100);
	}

	private static void send(View root, long down, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		root.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A touch beside the open popup: the system tells the popup of it, which closes. */
	static void close(Host host) {
		long now = SystemClock.uptimeMillis();
		MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
		host.windows().get(0).dispatchTouchEvent(outside);
		outside.recycle();
		host.settle(100);
	}
}
