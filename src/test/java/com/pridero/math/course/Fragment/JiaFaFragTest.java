package com.pridero.math.course.Fragment;

import static com.pridero.math.course.Fragment.Boxes.byId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.pridero.math.Host;
import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A6 compType 1 and 2 (JiaFaFrag1) and compType 3 and 4 without detailType (JiaFaFrag2): a picture and an equation to fill. */
@RunWith(RobolectricTestRunner.class)
public class JiaFaFragTest extends FromTheCatalogue {
	/** Fills the row "□ op □ op □ = □" and the box under the first operator, by their tags 1 to 7, a key per digit. */
	private static void row(Host host, String... keys) {
		for (int i = 0; i < keys.length; i++) {
			Lessons.fill(host, Lessons.tagged(host, i + 1), keys[i].split(""));
		}
	}

	@Test
	public void theEquationsUnderThePicturesAreJudged() throws Exception {
		Lessons.open(host, "看图列加减式");

		// 3 + 4 = □
		JiaFaFrag1 one = Lessons.question(host);
		assertNotNull(((ImageView) one.iv_content).getDrawable());
		Lessons.fill(host, byId(host, 100), "8");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		Lessons.fill(host, byId(host, 100), "7");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// □ - □ = □ for 8 and 3: the boxes for the numbers are judged too, swapped ones only in a sum
		assertTrue(Lessons.question(host) instanceof JiaFaFrag1);
		Lessons.fill(host, byId(host, 101), "3");
		Lessons.fill(host, byId(host, 102), "8");
		Lessons.fill(host, byId(host, 100), "5");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		Lessons.fill(host, byId(host, 101), "8");
		Lessons.fill(host, byId(host, 102), "3");
		Lessons.fill(host, byId(host, 100), "5");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// 3 + 4 + 2 = 9, with 3 + 4 = 7 under the first plus; a box left empty is wrong
		assertTrue(Lessons.question(host) instanceof JiaFaFrag2);
		row(host, "3");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		row(host, "3", "+", "4", "+", "2", "9", "7");
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");

		// 8 - 3 + 4 = 9, the steps in either order: the item's signs subtract 3, so 8 + 3 - 4 is wrong
		assertTrue(Lessons.question(host) instanceof JiaFaFrag2);
		row(host, "8", "+", "3", "-", "4", "7", "11");
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
		row(host, "8", "+", "4", "-", "3", "9", "12");
		assertEquals("正确", Lessons.submit(host));
		host.tap("重做");
		row(host, "8", "-", "3", "+", "4", "9", "5");
		assertEquals("正确", Lessons.submit(host));
	}
}
