package com.pridero.math.course.Fragment;

import static com.pridero.math.course.Fragment.Boxes.close;
import static com.pridero.math.course.Fragment.Boxes.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;

import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The unit "计算器与列式": the calculator (A54), a blank over a number line (A22), beads with
 * boxes (A21) and the three ways of writing an expression (A28 / 1, 2, 3), each answered wrong,
 * redone and answered right.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculationTest extends FromTheCatalogue {
	/** Taps the box of the question whose tag is tag, types keys on its popup and closes it. */
	private void fill(Object tag, String... typed) {
		BaseFragment question = Lessons.question(host);
		Lessons.type(host, question.baseview.findViewWithTag(tag), typed);
		close(host);
	}

	@Test
	public void eachExpressionIsJudgedRightOrWrong() throws Exception {
		Lessons.open(host, "计算器与列式");

		// A54: the calculator works out 12 x 3; the blank takes the full keypad
		CalculateFrag calculator = Lessons.question(host);
		assertEquals("36", press(calculator, "line41", "line42", "line24", "line43", "line53"));
		// cleared, 1 + .5 = : the point starts the second number
		assertEquals("1.5", press(calculator, "line11", "line41", "line44", "line52", "line32", "line53"));
		// a lone point, then = or %, reads as 0
		assertEquals("0", press(calculator, "line11", "line52", "line53"));
		assertEquals("0", press(calculator, "line11", "line52", "line12"));
		fill(0, "3", "5");
		redoAfterWrong();
		fill(0, "3", "6");
		rightThenNext();

		// A22: the blank above the number line, digits from the keypad
		assertTrue(host.texts().contains("看数轴，填出得数"));
		fill("blank", "6");
		redoAfterWrong();
		fill("blank", "7");
		rightThenNext();

		// A21: digit and sign boxes, and beads switched by taps, as many as a bead's place in its row
		beadBoxes("3", "+", "2", "6");
		redoAfterWrong();
		A16Frag beads = Lessons.question(host);
		Lessons.touch(host, beads.baseview.findViewWithTag("0_3"));
		Lessons.touch(host, beads.baseview.findViewWithTag("1_2"));
		assertEquals("1", beads.hashmap.get("0_3B"));
		assertEquals("2", beads.hashmap.get("0_4B"));
		assertEquals("1", beads.hashmap.get("1_2B"));
		beadBoxes("3", "+", "2", "5");
		rightThenNext();

		// A28/1: one expression, worked out
		expressionRow("5", "+", "3");
		redoAfterWrong();
		expressionRow("5", "-", "3");
		rightThenNext();

		// A28/2: a wrong expression; then an expression, its result on the next row and the blank under them
		expressionRow("7", "+", "3");
		redoAfterWrong();
		expressionRow("7", "-", "3");
		expressionRow("4");
		A28_2Frag sentence = Lessons.question(host);
		// a fraction put in the blank, then deleted: the blank takes a number again
		View blank = sentence.baseview.findViewWithTag(sentence.ID - 1);
		Lessons.touch(host, blank);
		key(host, 23);
		Lessons.keys(host, "1");
		key(host, 11);
		Lessons.keys(host, "2");
		key(host, 25);
		Lessons.touch(host, blank);
		key(host, 14);
		close(host);
		fill(sentence.ID - 1, "4");
		rightThenNext();

		// A28/3: rows written with the x key; the last written row must read x=2
		equationRow("5", "+", "3");
		redoAfterWrong();
		equationRow("5", "-", "3");
		equationRow("2");
		assertEquals("正确", Lessons.submit(host));
	}

	/** Touches the calculator's keys tagged keys one after another and returns its screen. */
	private String press(CalculateFrag calculator, String... keys) {
		for (String k : keys) {
			Lessons.touch(host, calculator.baseview.findViewWithTag(k));
		}
		return calculator.tv_screen.getText().toString();
	}

	/** Types into the bead question's boxes; the keypad of each lies whole on the screen, "= □ 颗" at its left edge too. */
	private void beadBoxes(String... typed) {
		A16Frag beads = Lessons.question(host);
		for (int i = 0; i < typed.length; i++) {
			View box = (View) beads.baseview.findViewWithTag("tv_" + i).getParent();
			Lessons.type(host, box, typed[i]);
			View keypad = host.windows().get(0);
			int[] at = new int[2];
			keypad.getLocationOnScreen(at);
			DisplayMetrics screen = keypad.getResources().getDisplayMetrics();
			assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + keypad.getWidth() <= screen.widthPixels && at[1] + keypad.getHeight() <= screen.heightPixels);
			close(host);
		}
	}

	/** Taps the first empty row, types keys on the keypad it opens and closes it. */
	private void expressionRow(String... typed) {
		Lessons.keys(host, "在此输入列式");
		Lessons.keys(host, typed);
		close(host);
	}

	/** Taps the first empty row and writes x = and the keys after it. */
	private void equationRow(String... typed) {
		Lessons.keys(host, "在此输入列式");
		key(host, 22);
		Lessons.keys(host, "=");
		Lessons.keys(host, typed);
		close(host);
	}
}
