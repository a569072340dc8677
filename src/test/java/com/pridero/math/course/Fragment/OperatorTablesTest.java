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
		readTwice("3+3", "2+4");
		readTwice("9-4", "9-4");
		host.tap("2X3");
		assertEquals("完成", Lessons.submit(host));
	}

	/** Reads the cell first and submits, done; redoes the table, reads second, done again; goes on to the next table. */
	private void readTwice(String first, String second) {
		host.tap(first);
		assertEquals("完成", Lessons.submit(host));
		host.tap("重做");
		host.tap(second);
		doneThenNext();
	}
}
