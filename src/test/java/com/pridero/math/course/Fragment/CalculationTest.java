package com.pridero.math.course.Fragment;

import static com.pridero.math.course.Fragment.Fingers.close;
import static com.pridero.math.course.Fragment.Fingers.key;
import static com.pridero.math.course.Fragment.Fingers.keys;
import static com.pridero.math.course.Fragment.Fingers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pridero.math.Host;
import com.pridero.math.course.Activity.Lessons;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.StorageServer;

/**
 * The unit "计算器与列式": the calculator (A54), a blank over a number line (A22), beads with
 * boxes (A21) and the three ways of writing an expression (A28 / 1, 2, 3), each answered wrong,
 * redone and answered right.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Host host;

	@After
	public void stopStorage() {
		StorageServer.stop();
	}

	private void redoAfterWrong() {
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
	}

	private void rightThenNext() {
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");
	}

	/** Taps the box of the question whose tag is tag, types keys on its popup and closes it. */
	private void fill(Object tag, String... typed) {
		BaseFragment question = Lessons.question(host);
		tap(host, question.baseview.findViewWithTag(tag));
		keys(host, typed);
		close(host);
	}

	@Test
	public void eachExpressionIsJudgedRightOrWrong() throws Exception {
		host = new Host();
		Lessons.toTheCatalogue(host, tmp.getRoot());
		Lessons.open(host, "计算器与列式");

		// A54: the calculator works out 12 x 3; the blank takes the full keypad
		CalculateFrag calculator = Lessons.question(host);
		for (String k : new String[] {"line41", "line42", "line24", "line43", "line53"}) {
			tap(host, calculator.baseview.findViewWithTag(k));
		}
		assertEquals("36", calculator.tv_screen.getText().toString());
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
		tap(host, beads.baseview.findViewWithTag("0_3"));
		tap(host, beads.baseview.findViewWithTag("1_2"));
		assertEquals("1", beads.hashmap.get("0_3B"));
		assertEquals("2", beads.hashmap.get("0_4B"));
		assertEquals("1", beads.hashmap.get("1_2B"));
		beadBoxes("3", "+", "2", "5");
		rightThenNext();

		// A28/1: one expression, worked out
		keys(host, "在此输入列式", "5", "+", "3");
		close(host);
		redoAfterWrong();
		keys(host, "在此输入列式", "5", "-", "3");
		close(host);
		rightThenNext();

		// A28/2: a wrong expression; then an expression, its result on the next row and the blank under them
		keys(host, "在此输入列式", "7", "+", "3");
		close(host);
		redoAfterWrong();
		keys(host, "在此输入列式", "7", "-", "3");
		close(host);
		keys(host, "在此输入列式", "4");
		close(host);
		A28_2Frag sentence = Lessons.question(host);
		fill(sentence.ID - 1, "4");
		rightThenNext();

		// A28/3: rows written with the x key; the last written row must read x=2
		equationRow("5", "+", "3");
		redoAfterWrong();
		equationRow("5", "-", "3");
		equationRow("2");
		assertEquals("正确", Lessons.submit(host));
	}

	private void beadBoxes(String... typed) {
		A16Frag beads = Lessons.question(host);
		for (int i = 0; i < typed.length; i++) {
			View box = (View) beads.baseview.findViewWithTag("tv_" + i).getParent();
			tap(host, box);
			keys(host, typed[i]);
			close(host);
		}
	}

	/** Taps the first empty row and writes x = and the keys after it. */
	private void equationRow(String... typed) {
		keys(host, "在此输入列式");
		key(host, 22);
		keys(host, "=");
		keys(host, typed);
		close(host);
	}
}
