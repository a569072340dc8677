package com.pridero.math.course.Fragment;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridero.math.Host;
import com.pridero.math.course.Activity.title;

/**
 * The answer boxes of the arithmetic questions, which carry no text or id name: found as the
 * fragments mark them (an id or tag set at run time, a picture), and filled from the keypad that
 * tapping them opens.
 */
class Boxes {
	/** The question page the player shows now: a column page opened from the question counts too. */
	static BaseFragment page(Host host) {
		return ((title) host.top()).Jiafa3Fragment;
	}

	static View byId(Host host, int id) {
		return host.top().findViewById(id);
	}

	/** A column page's answer box: the view with the id that a tap opens a keypad on (the demonstrations use small ids for other views too). */
	static View box(Host host, int id) {
		return box(host.top().getWindow().getDecorView(), id);
	}

	private static View box(View view, int id) {
		if (view.getId() == id && view.hasOnClickListeners()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = box(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static View byTag(Host host, Object tag) {
		return host.top().getWindow().getDecorView().findViewWithTag(tag);
	}

	/** The shown view whose picture or background is the drawable resId. */
	static View byImage(Host host, int resId) {
		for (View root : host.windows()) {
			View found = byImage(root, resId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View byImage(View view, int resId) {
		if (!view.isShown()) {
			return null;
		}
		Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		if (from(image) == resId || from(view.getBackground()) == resId) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = byImage(((ViewGroup) view).getChildAt(i), resId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int from(Drawable drawable) {
		try {
			return shadowOf(drawable).getCreatedFromResId();
		} catch (RuntimeException e) {
			// none, or one made in code (a popup's empty background)
			return 0;
		}
	}

	/** Taps box, then the keys of the keypad it opens. */
	static void fill(Host host, View box, String... keys) {
		host.tap(box);
		for (String key : keys) {
			host.tap(key);
		}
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
