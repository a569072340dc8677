package com.pridero.math.course.Fragment;

import static org.junit.Assert.assertEquals;

import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The operator tables (A41, compType 8) on the side panel: a tapped cell is read, and submit completes the table. */
@RunWith(RobolectricTestRunner.class)
public class OperatorTablesTest extends FromTheCatalogue {
	@Test
	public void theTablesAreReadOneAfterAnother() throws Exception {
		Lessons.open(host, "运算表");
		host.tap("3+3");
		assertEquals("完成", Lessons.submit(host));
		host.tap("重做");
		host.tap("2+4");
		assertEquals("完成", Lessons.submit(host));
		host.tap("下一题");

		host.tap("9-4");
		assertEquals("完成", Lessons.submit(host));
		host.tap("重做");
		host.tap("9-4");
		assertEquals("完成", Lessons.submit(host));
		host.tap("下一题");

		host.tap("2X3");
		assertEquals("完成", Lessons.submit(host));
	}
}
