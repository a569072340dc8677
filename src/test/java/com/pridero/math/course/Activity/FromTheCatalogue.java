package com.pridero.math.course.Activity;

import static org.junit.Assert.assertEquals;

import com.pridero.math.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import storage.StorageServer;

/**
 * Tests that start where a user starts a lesson: the storage stand-in serving the sample course
 * from a temporary folder, the set-up made and the catalogue shown on host; the stand-in stops after.
 */
public abstract class FromTheCatalogue {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected Host host;

	@Before
	public void toTheCatalogue() throws Exception {
		host = new Host();
		Lessons.toTheCatalogue(host, tmp.getRoot());
	}

	@After
	public void stopStorage() {
		StorageServer.stop();
	}

	/** Submits a wrong answer, sees it judged wrong and redoes the item. */
	protected void redoAfterWrong() {
		assertEquals("错误", Lessons.submit(host));
		host.tap("重做");
	}

	/** Submits a right answer, sees it judged right and goes on to the next item. */
	protected void rightThenNext() {
		assertEquals("正确", Lessons.submit(host));
		host.tap("下一题");
	}

	/** Submits an item that takes no answer, sees it done and goes on to the next item. */
	protected void doneThenNext() {
		assertEquals("完成", Lessons.submit(host));
		host.tap("下一题");
	}
}
