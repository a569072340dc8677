package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The unit 先算哪一步 walked as a child answers it: a grid multiplication (A10/1), then expressions
 * worked one operator at a time (A10/0, and A45/0 and A45/1 judged on the value left).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderOfOperationsTest extends FromTheCatalogue {
	/** Taps in turn the operators of the newest line of an expression. */
	private void work(String... operators) {
		for (String operator : operators) {
			BaseFragment q = Lessons.question(host);
			View line = q instanceof MXianhoujisuan1 ? ((MXianhoujisuan1) q).lineOne
					: q instanceof MXianhoujisuan3 ? ((MXianhoujisuan3) q).lineOne : ((MXianhoujisuan4) q).lineOne;
			host.tap(Lessons.withText(line, operator).get(0));
		}
	}

	/** Types the partial products into the grid's "?" cells. */
	private void products(String... values) {
		for (String value : values) {
			Lessons.fill(host, host.find("?"), value.split(""));
		}
	}

	@Test
	public void gridAndExpressionsAreWorkedInTurn() throws Exception {
		Lessons.open(host, "先算哪一步");

		// 23 x 7 = 20 x 7 + 3 x 7: the box shows the sum of the products typed
		assertTrue(Lessons.question(host) instanceof MXianhoujisuan2);
		products("14", "21");
		assertTrue(host.texts().contains("35"));
		redoAfterWrong();
		products("140", "21");
		assertTrue(host.texts().contains("161"));
		rightThenNext();

		// 3 + 4 x 2, done once no operator is left
		work("x");
		assertTrue(host.texts().contains("8"));
		work("+");
		doneThenNext();

		// (3 + 4) x 2 = 14: the product first leaves 3 + 8; the bracket first is right
		work("x", "+");
		redoAfterWrong();
		work("+");
		assertTrue(host.texts().contains("7"));
		work("x");
		rightThenNext();

		// 1/2 ÷ 1/4 x 2 = 4 from left to right; the product first gives 1
		work("x", "÷");
		redoAfterWrong();
		work("÷", "x");
		rightThenNext();

		// 1/2 + 1/4 x 3 = 5/4: the product first leaves 1/2 + 3/4
		work("x", "+");
		assertEquals("正确", Lessons.submit(host));
	}
}
