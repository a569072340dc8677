package com.pridero.math.course.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridero.math.Host;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import storage.StorageServer;

/** The pictures of a unit's folder, decoded under the graphics mode of the start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stopStorage() {
		StorageServer.stop();
	}

	private static void colours(View view, List<Integer> found) {
		if (view instanceof ImageView) {
			Drawable d = ((ImageView) view).getDrawable();
			if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
				Bitmap b = ((BitmapDrawable) d).getBitmap();
				found.add(b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				colours(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	@Test
	public void theComparedPicturesAreTheUnitsApplesAndPears() throws Exception {
		Host host = new Host();
		Lessons.toTheCatalogue(host, tmp.getRoot());
		Lessons.open(host, "比多少");
		Lessons.submit(host);
		host.tap("下一题");
		assertTrue(host.texts().contains("比一比，填上>、<或="));

		List<Integer> found = new ArrayList<>();
		colours(Lessons.question(host).getView(), found);
		int apples = 0, pears = 0;
		for (int colour : found) {
			apples += colour == 0xE53935 ? 1 : 0;
			pears += colour == 0xFDD835 ? 1 : 0;
		}
		assertEquals(found.toString(), 5, apples);
		assertEquals(found.toString(), 3, pears);
	}
}
