package com.pridero.math.course.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridero.math.Host;
import com.pridero.math.course.Fragment.BaseFragment;
import com.pridero.math.index.activity.MainActivity;
import com.pridero.math.index.activity.SetUpTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Lessons of the sample course reached as a user reaches them: the storage stand-in serving the
 * course, the set-up made, a unit tapped on the catalogue, each item answered and submitted.
 */
public class Lessons {
	/** Starts the storage stand-in under root (stop it with StorageServer.stop()) and brings host to the catalogue. */
	public static void toTheCatalogue(Host host, File root) throws Exception {
		SetUpTest.startStorage(root);
		SetUpTest.setUpToTheTextbook(host);
		host.tap("开始");
		assertTrue(host.top() instanceof MainActivity);
	}

	/** Taps the unit called unitTitle on the catalogue; the lesson player then shows its first item. */
	public static title open(Host host, String unitTitle) {
		host.tap(unitTitle);
		assertTrue(host.top() instanceof title);
		return (title) host.top();
	}

	/** The question the lesson player shows. */
	@SuppressWarnings("unchecked")
	public static <T extends BaseFragment> T question(Host host) {
		return (T) ((title) host.top()).CurrentFragment;
	}

	/** Taps submit and returns the verdict shown: 正确 (right), 错误 (wrong) or 完成 (done); null when none shows. */
	public static String submit(Host host) {
		host.tap("提交");
		for (int i = 0; i < 10; i++) {
			List<String> texts = host.texts();
			for (String verdict : new String[] {"正确", "错误", "完成"}) {
				if (texts.contains(verdict)) {
					return verdict;
				}
			}
			host.settle(300);
		}
		return null;
	}

	/** From a unit's complete screen to the next unit's first question. */
	public static void nextUnit(Host host) {
		assertTrue(host.top() instanceof CompleteUnit);
		host.tap("completeunit_5");
	}

	/** The views under root (root first, then its children in drawing order, each before its own) that are which. */
	public static List<View> all(View root, Predicate<View> which) {
		List<View> found = new ArrayList<>();
		collect(root, which, found);
		return found;
	}

	private static void collect(View view, Predicate<View> which, List<View> found) {
		if (which.test(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), which, found);
			}
		}
	}

	/** The first of the views under root that are which; null when none is. */
	public static View first(View root, Predicate<View> which) {
		List<View> found = all(root, which);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The first view of the class type under root. */
	public static <T extends View> T first(View root, Class<T> type) {
		return type.cast(first(root, type::isInstance));
	}

	/** The shown text views under root whose text is text. */
	public static List<View> withText(View root, String text) {
		return all(root, view -> view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text));
	}

	/** The view of the shown question tagged tag. */
	public static View tagged(Host host, Object tag) {
		return question(host).getView().findViewWithTag(tag);
	}

	/** Drags the views of the shown question tagged with the items onto the view tagged target, one after another. */
	public static void put(Host host, Object target, Object... items) {
		for (Object item : items) {
			host.dragInFrames(tagged(host, item), tagged(host, target));
		}
	}

	/** The shown view, in any window, whose picture or background is the drawable resource drawableId. */
	public static View withPicture(Host host, int drawableId) {
		for (View root : host.windows()) {
			View found = first(root, view -> view.isShown() && (resourceOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : null) == drawableId
					|| resourceOf(view.getBackground()) == drawableId));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static int resourceOf(Drawable drawable) {
		try {
			return shadowOf(drawable).getCreatedFromResId();
		} catch (RuntimeException e) {
			// none, or one made in code (a popup's empty background)
			return 0;
		}
	}

	/** The decoded picture view shows; null when it is no image view or shows none. */
	public static Bitmap picture(View view) {
		Drawable shown = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
	}

	/** The colours (RGB) at the centres of the decoded pictures under root, in the order of its views. */
	public static List<Integer> pictureColours(View root) {
		List<Integer> colours = new ArrayList<>();
		for (View view : all(root, view -> picture(view) != null)) {
			Bitmap shown = picture(view);
			colours.add(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) & 0xFFFFFF);
		}
		return colours;
	}

	/**
	 * A finger's tap at (dx, dy) from the centre of view, which may have no text or name to be found
	 * by; nothing slides in after a touch inside a question, so it settles briefly.
	 */
	public static void touch(Host host, View view, float dx, float dy) {
		float[] at = Host.centre(view);
		Host.touch(view.getRootView(), at[0] + dx, at[1] + dy);
		host.settle(100);
	}

	/** A finger's tap on the centre of view, settling briefly. */
	public static void touch(Host host, View view) {
		touch(host, view, 0, 0);
	}

	/** Touches the shown views called keys (the keys of an open keypad, say) one after another, each the first shown. */
	public static void keys(Host host, String... keys) {
		for (String key : keys) {
			touch(host, host.find(key));
		}
	}

	/** Touches box, then the keys of the keypad it opens, each settling briefly. */
	public static void type(Host host, View box, String... keys) {
		touch(host, box);
		keys(host, keys);
	}

	/** Taps box, then the keys of the keypad it opens, each tap settling as the host's do. */
	public static void fill(Host host, View box, String... keys) {
		host.tap(box);
		for (String key : keys) {
			host.tap(key);
		}
	}

	/** A finger dragging view's centre to (x, y) of its window, the app drawing between moves; then a brief settle. */
	public static void dragTo(Host host, View view, float x, float y) {
		float[] at = Host.centre(view);
		Host.strokeByFrames(view.getRootView(), at[0], at[1], x, y);
		host.settle(100);
	}
}
