package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pridero.math.Host;
import com.pridero.math.course.Activity.CompleteUnit;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;
import com.pridero.math.course.Widget.CirclePaint;
import com.pridero.math.course.Widget.MagnifierView;
import com.pridero.math.course.Widget.PieCalculation;
import com.pridero.math.course.Widget.RecCalculation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shading and measuring questions (A59, A60, A61, A18, A65, A14) of the sample course, each
 * answered wrong, redone and answered right through the lesson player, unit after unit.
 */
@RunWith(RobolectricTestRunner.class)
public class ShadingAndMeasuringTest extends FromTheCatalogue {
	private <T extends View> T shown(Class<T> type) {
		return Lessons.first(Lessons.question(host).getView(), type);
	}

	/** Taps the pie's slices (of eighths, clockwise from three o'clock). */
	private void slices(int... eighths) {
		PieCalculation pie = shown(PieCalculation.class);
		for (int i : eighths) {
			double a = Math.toRadians(22.5 + 45 * i);
			Lessons.touch(host, pie, (float) (pie.getWidth() * 0.3 * Math.cos(a)), (float) (pie.getWidth() * 0.3 * Math.sin(a)));
		}
	}

	/** Taps the first cells of a grid of one row. */
	private void cells(int columns, int count) {
		RecCalculation grid = shown(RecCalculation.class);
		for (int i = 0; i < count; i++) {
			Lessons.touch(host, grid, grid.getWidth() * ((i + 0.5f) / columns - 0.5f), 0);
		}
	}

	/** Taps the border between the first two cells of a grid of one row. */
	private void border(int columns) {
		RecCalculation grid = shown(RecCalculation.class);
		Lessons.touch(host, grid, grid.getWidth() / columns - grid.getWidth() / 2f, 0);
	}

	/** Drags the circle's dot to distance px right of the centre. */
	private void radius(float px) {
		CirclePaint circle = shown(CirclePaint.class);
		float[] centre = Host.centre(circle);
		Lessons.dragTo(host, circle.getChildAt(0), centre[0] + px, centre[1]);
	}

	@Test
	public void shadingThenCircleMagnifierAndRuler() throws Exception {
		Lessons.open(host, "圆饼涂色");

		// A59: three eighths of the pie shaded, after two
		slices(0, 1);
		redoAfterWrong();
		slices(0, 1, 2);
		rightThenNext();
		Lessons.nextUnit(host);

		// A60: two fifths of the strip shaded, after one tap on the border of the first two cells
		border(5);
		redoAfterWrong();
		cells(5, 2);
		rightThenNext();
		Lessons.nextUnit(host);

		// A61: 0.3 as three tenths of the strip shaded, after two
		cells(10, 2);
		redoAfterWrong();
		cells(10, 3);
		rightThenNext();
		Lessons.nextUnit(host);

		// A18: the dot dragged out to radius 1.5 (wrong), then 2
		float unit = shown(CirclePaint.class).getWidth() / 20 * 2;
		radius(unit * 1.5f + 3);
		redoAfterWrong();
		radius(unit * 2 + 3);
		rightThenNext();
		Lessons.nextUnit(host);

		// A65: the point put after the 1 of 314 (31.4 is 3.14 ten times), after the 3
		Lessons.touch(host, shown(MagnifierView.class).findViewWithTag(0));
		redoAfterWrong();
		Lessons.touch(host, shown(MagnifierView.class).findViewWithTag(1));
		rightThenNext();
		Lessons.nextUnit(host);

		// A14: 5 cm in mm typed under the ruler
		MRulerView ruler = Lessons.question(host);
		Lessons.type(host, ruler.tv, "5");
		redoAfterWrong();
		ruler = Lessons.question(host);
		Lessons.type(host, ruler.tv, "5", "0");
		rightThenNext();
		assertTrue(host.top() instanceof CompleteUnit);
	}
}
