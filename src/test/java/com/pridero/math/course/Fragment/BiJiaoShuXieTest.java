package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;
import com.pridero.math.course.Activity.title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Comparing (A4, compType 1 and 6) and writing numerals (A3) in the units "比一比与写数" and
 * "照样子写数", the second reached from the first's end as the app offers it.
 */
@RunWith(RobolectricTestRunner.class)
public class BiJiaoShuXieTest extends FromTheCatalogue {
	/** The n-th (from 0) shown view of the question whose text is text. */
	private View nth(String text, int n) {
		return Lessons.withText(Lessons.question(host).getView(), text).get(n);
	}

	/** Drags the number chip onto the blank (tagged i0, i1, ...): released a little off its middle, as a finger lands. */
	private void drop(String chip, String blank) {
		Rect target = new Rect();
		Lessons.tagged(host, blank).getGlobalVisibleRect(target);
		host.drag(nth(chip, 0), target.exactCenterX() + 6, target.exactCenterY() + 6);
	}

	/** Counts the verdicts the question reports to the lesson player, passing each on. */
	private void countVerdicts(int[] verdicts) {
		title player = (title) host.top();
		Lessons.question(host).setCalculationInterface((b, type) -> {
			verdicts[0]++;
			player.Calculations(b, type);
		});
	}

	/** A stroke of writing from the middle of pad 90 px to the right; then the pad shows black ink on its way. */
	private void write(ImageView pad) {
		Rect shown = new Rect();
		pad.getGlobalVisibleRect(shown);
		host.drag(pad, shown.exactCenterX() + 90, shown.exactCenterY());
		int[] at = new int[2];
		pad.getLocationInWindow(at);
		Bitmap ink = ((BitmapDrawable) pad.getDrawable()).getBitmap();
		assertEquals(0xFF000000, ink.getPixel((int) shown.exactCenterX() + 45 - at[0], (int) shown.exactCenterY() - at[1]));
	}

	@Test
	public void comparingAndWritingAreAnsweredThroughTheUnits() throws Exception {
		Lessons.open(host, "比一比与写数");

		// compType 1: 4 ducks are fewer than 6 chicks
		assertTrue(Lessons.question(host) instanceof BiJiaoQiFrag1);
		host.tap(">");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		host.tap("<");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// compType 6: one pair of choices for every row, right by the ranking 尺子,铅笔,橡皮
		assertTrue(Lessons.question(host) instanceof BiJiaoQiFrag7);
		host.tap("短");
		host.drag(nth("短", 1)); // the second row's: pressed and lifted in place, a tap
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		host.tap("长");
		host.drag(nth("短", 1));
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// compType 6 ending in ":1": number chips dragged into the blanks; one verdict a submit
		assertTrue(Lessons.question(host) instanceof BiJiaoQiFrag8);
		int[] verdicts = {0};
		countVerdicts(verdicts);
		drop("4", "i0");
		drop("2", "i1");
		assertEquals("4", ((TextView) Lessons.tagged(host, "i0")).getText().toString());
		assertEquals("错误", Lessons.submit(host));
		assertEquals(1, verdicts[0]);
		host.tap("重做");
		countVerdicts(verdicts);
		drop("2", "i0");
		drop("4", "i1");
		assertEquals("正确", Lessons.submit(host));
		assertEquals(2, verdicts[0]);
		host.tap("下一题");

		// A3, a numeral of one digit: written on the pad
		ShuXieQiFrag1 numeral = Lessons.question(host);
		write(numeral.iv2);
		assertEquals("完成", Lessons.submit(host));
		host.tap("下一题");

		// the next unit, A3 with three digits: each row's picture from the fish set or the digit
		Lessons.nextUnit(host);
		ShuXieQiFrag2 numerals = Lessons.question(host);
		List<Integer> shown = Lessons.pictureColours(numerals.getView());
		// fish_1, fish_2, 9 beside the rows; 1, 2, 9 on the writing grids
		assertEquals(Arrays.asList(0x1E88E5, 0x1565C0, 0xC8E6C9, 0xCFD8DC, 0xFFE0B2, 0xC8E6C9), shown);
		write(numerals.lst.get(1));
		assertEquals("完成", Lessons.submit(host));
	}
}
