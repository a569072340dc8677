package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pridero.math.Host;
import com.pridero.math.course.Activity.CompleteUnit;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;
import com.pridero.math.course.Widget.AngleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The drawing and geometry questions (A48, A71, A17, A42, A53, A56) of the sample course, each
 * answered wrong, redone and answered right through the lesson player, unit after unit.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingAndAnglesTest extends FromTheCatalogue {
	private void dots(View grid, int... tags) {
		for (int tag : tags) {
			Lessons.touch(host, grid.findViewWithTag(tag));
		}
	}

	@Test
	public void decompositionRotationAndDrawingThenAnglesAndCoordinates() throws Exception {
		Lessons.open(host, "分解与旋转作图");

		// A48: 23 x 4 split into 20 x 4 and 3 x 4, typed into the table's cells
		Lessons.keys(host, "?", "8");
		redoAfterWrong();
		Lessons.keys(host, "?", "8", "0", "?", "1", "2");
		rightThenNext();

		// A71 (type 12): the triangle turned a quarter about A, clockwise (wrong), then anticlockwise
		host.tap("顺时针转90°");
		redoAfterWrong();
		host.tap("逆时针转90°");
		rightThenNext();

		// A17: a square of four dots, closed on the first; a rectangle first, then three dots in a row
		MHuaTuFrag huaTu = Lessons.question(host);
		dots(huaTu.paintView, 8, 11, 25, 22, 8);
		redoAfterWrong();
		huaTu = Lessons.question(host);
		dots(huaTu.paintView, 8, 9, 10, 8);
		redoAfterWrong();
		huaTu = Lessons.question(host);
		dots(huaTu.paintView, 8, 10, 24, 22, 8);
		rightThenNext();
		Lessons.nextUnit(host);

		// A42: the ray's dot dragged round from 30 degrees to 60 (wrong), then to the upright
		dragRay(60);
		redoAfterWrong();
		dragRay(88);
		rightThenNext();
		Lessons.nextUnit(host);

		// A53: the protractor dragged onto the angle of 60 degrees, then the degrees typed
		MLiangjiaoqi protractor = Lessons.question(host);
		float[] vertex = Host.centre(protractor.angleView);
		Lessons.dragTo(host, protractor.imageView, vertex[0], vertex[1]);
		assertNotNull(protractor.scaleImageView);
		Lessons.type(host, protractor.textView, "3", "0");
		redoAfterWrong();
		protractor = Lessons.question(host);
		Lessons.type(host, protractor.textView, "6", "0");
		rightThenNext();
		Lessons.nextUnit(host);

		// A56: the point (3, 5) picked on the grid, after (5, 3)
		MXuanZuobiao grid = Lessons.question(host);
		dots(grid.paintView, 17);
		redoAfterWrong();
		grid = Lessons.question(host);
		dots(grid.paintView, 33);
		rightThenNext();
		assertTrue(host.top() instanceof CompleteUnit);
	}

	/** Drags the dot at the end of A42's ray round to degrees, anticlockwise from the base line. */
	private void dragRay(double degrees) {
		AngleView angle = Lessons.first(Lessons.question(host).getView(), AngleView.class);
		float[] vertex = Host.centre(angle);
		float r = angle.getWidth() / 2f - 33;
		Lessons.dragTo(host, angle.getChildAt(0), vertex[0] + (float) (r * Math.cos(Math.toRadians(degrees))),
				vertex[1] - (float) (r * Math.sin(Math.toRadians(degrees))));
	}
}
