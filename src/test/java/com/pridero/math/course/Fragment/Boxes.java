package com.pridero.math.course.Fragment;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pridero.math.Host;
import com.pridero.math.course.Activity.Lessons;
import com.pridero.math.course.Activity.title;

/**
 * The answer boxes of the arithmetic questions, which carry no text or id name: found as the
 * fragments mark them (an id or tag set at run time, a picture), and filled from the keypad that
 * tapping them opens; the keypad's keys drawn as pictures, and a touch beside it, which closes it.
 */
class Boxes {
	/** The question page the player shows now: a column page opened from the question counts too. */
	static BaseFragment page(Host host) {
		return ((title) host.top()).latestFragment;
	}

	static View byId(Host host, int id) {
		return host.top().findViewById(id);
	}

	/** A column page's answer box: the view with the id that a tap opens a keypad on (the demonstrations use small ids for other views too). */
	static View box(Host host, int id) {
		return Lessons.first(host.top().getWindow().getDecorView(), view -> view.getId() == id && view.hasOnClickListeners());
	}

	/** Touches the key with the id idOfKey on the open popup (the keys drawn as pictures: close, x, fraction). */
	static void key(Host host, int idOfKey) {
		Lessons.touch(host, host.windows().get(0).findViewById(idOfKey));
	}

	/** A touch beside the open popup: the system tells the popup of it, which closes. */
	static void close(Host host) {
		long now = SystemClock.uptimeMillis();
		MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
		host.windows().get(0).dispatchTouchEvent(outside);
		outside.recycle();
		host.settle(100);
	}

	/** Taps the first "____" blank of the shown text holding one, where a finger lands on it. */
	static void blank(Host host) {
		for (String text : host.texts()) {
			int at = text.indexOf("____");
			if (at >= 0) {
				TextView view = (TextView) host.find(text);
				Layout layout = view.getLayout();
				int line = layout.getLineForOffset(at + 2);
				int[] screen = new int[2];
				view.getLocationOnScreen(screen);
				float dp = view.getResources().getDisplayMetrics().density;
				host.tapAt((screen[0] + view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at + 2)) / dp,
						(screen[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f) / dp);
				return;
			}
		}
		throw new IllegalArgumentException("no blank shows");
	}
}
