/*
 * Opens the first unit, passes its opening item and checks the pictures on the comparison item by
 * the centre colours of the decoded bitmaps.
 */
package com.pridero.math.course.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The pictures of a unit's folder, decoded under the graphics mode of the start command. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends FromTheCatalogue {
	@Test
	public void theComparedPicturesAreTheUnitsApplesAndPears() throws Exception {
		Lessons.open(host, "比多少");
		Lessons.submit(host);
		host.tap("下一题");
		assertTrue(host.texts().contains("比一比，填上>、<或="));

		List<Integer> found = Lessons.pictureColours(Lessons.question(host).getView());
		int apples = 0, pears = 0;
		for (int colour : found) {
			// A colour matching neither value is counted in neither total.
			apples += colour == 0xE53935 ? 1 : 0;
			pears += colour == 0xFDD835 ? 1 : 0;
		}
		// The list of colours found is the failure message, so a wrong count shows every colour
		// read.
		assertEquals(found.toString(), 5, apples);
		assertEquals(found.toString(), 3, pears);
	}
}
