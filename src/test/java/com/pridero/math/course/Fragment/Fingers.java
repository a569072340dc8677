package com.pridero.math.course.Fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pridero.math.Host;

/**
 * A child's quick touches inside a question, where nothing slides in: a keypad popup's keys, boxes
 * and cells found by their tags, and a touch beside a popup, which closes it.
 */
class Fingers {
	/** Touches the middle of view in its window, then lets the question settle. */
	static void tap(Host host, View view) {
		float[] at = Host.centre(view);
		Host.touch(view.getRootView(), at[0], at[1]);
		host.settle(200);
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

	/** A touch beside the open popup: the system tells the popup of it, which closes. */
	static void close(Host host) {
		long now = SystemClock.uptimeMillis();
		MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
		host.windows().get(0).dispatchTouchEvent(outside);
		outside.recycle();
		host.settle(200);
	}
}
