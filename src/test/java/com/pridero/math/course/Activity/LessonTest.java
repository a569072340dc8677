/*
 * Walks the sample course from the catalogue that FromTheCatalogue opens. completeUnitOne plays
 * the first unit's three items in a fixed order and ends on the CompleteUnit screen, and the first
 * two tests start from it. One test returns to the catalogue to check the progress shown. The
 * other goes on to the next unit. The last two tests make the unit download fail, once by stopping
 * storage and once by leaving a stub archive, and expect a toast on the catalogue.
 */
package com.pridero.math.course.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.pridero.math.R;
import com.pridero.math.index.activity.MainActivity;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import storage.StorageServer;

@RunWith(RobolectricTestRunner.class)
public class LessonTest extends FromTheCatalogue {
	/** The progress the catalogue shows for a unit: its topics done. */
	private int progressShown(String uid) {
		View cell = host.top().findViewById(R.id.home_content).findViewWithTag(uid);
		// The catalogue cell is found by the unit id as its tag, and its section image's private
		// "current" field is read by reflection.
		return ReflectionHelpers.getField(cell.findViewById(R.id.homecell_section_image), "current");
	}

	/**
	 * Item one takes no answer, items two and three are comparisons, and each tap here depends on
	 * the screen that the one before left.
	 */
	private void completeUnitOne() {
		host.tap("比多少");
		assertTrue(host.top() instanceof title);
		assertTrue(host.texts().contains("看一看"));
		host.tap("提交");
		assertTrue(host.texts().contains("完成"));
		host.tap("重做");
		assertFalse(host.texts().contains("完成"));
		host.tap("提交");
		host.tap("下一题");

		assertTrue(host.texts().contains("比一比，填上>、<或="));
		host.tap("大于");
		host.tap("提交");
		assertTrue(host.texts().contains("正确"));
		host.tap("下一题");

		host.tap("大于");
		host.tap("提交");
		// "大于" is right on the second item but wrong on the third, which needs "等于" after the
		// redo.
		assertTrue(host.texts().contains("错误"));
		host.tap("重做");
		assertFalse(host.texts().contains("错误"));
		host.tap("等于");
		host.tap("提交");
		assertTrue(host.texts().contains("正确"));
		host.tap("下一题");
		assertTrue(host.top() instanceof CompleteUnit);
	}

	@Test
	public void aUnitIsPlayedAndItsProgressShowsBackOnTheCatalogue() {
		completeUnitOne();
		assertNotNull(host.find("完成学习"));

		host.tap("completeunit_8");
		assertTrue(host.top() instanceof MainActivity);
		// Unit one's three items were done, so it shows 3, while unit two, never opened, shows 0.
		assertEquals(3, progressShown("1"));
		// An empty pop panel means no download popup stayed open after the unit closed.
		assertEquals(0, ((ViewGroup) host.top().findViewById(R.id.home_pop_panel)).getChildCount());
		assertEquals(0, progressShown("2"));
		assertFalse(canshu.CheckFilePath("/chengjitemp", SingleInstance.getInstance().getSdCardsList()).equals(""));

		// a second tap opens the downloaded unit again
		host.tap("比多少");
		assertTrue(host.top() instanceof title);
	}

	@Test
	public void theNextUnitIsDownloadedAndOpensWithItsOperatorTable() {
		completeUnitOne();
		Lessons.nextUnit(host);

		assertTrue(host.top() instanceof title);
		assertTrue(host.texts().contains("加法表"));
		host.tap("1+1");
		host.tap("提交");
		// Exactly one "完成" must show after the submit.
		assertEquals(1, java.util.Collections.frequency(host.texts(), "完成"));

		host.back();
		assertTrue(host.top() instanceof MainActivity);
	}

	@Test
	public void aFailedUnitDownloadIsToldAndLeavesTheCatalogue() {
		// With storage stopped before the tap, the download fails and the catalogue stays on top
		// with the toast.
		StorageServer.stop();
		host.tap("比多少");

		assertTrue(host.top() instanceof MainActivity);
		assertEquals("下载失败,请检测网络状态", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) host.top().findViewById(R.id.home_pop_panel)).getChildCount());
	}

	@Test
	public void aUnitThatCannotBeUnpackedIsToldAsAFailedDownload() throws Exception {
		// A four-byte stub replaces the unit's archive under the served root, so the download
		// succeeds but unpacking fails.
		Files.write(new File(tmp.getRoot(), "k12math/101/1.zip").toPath(), new byte[] {'P', 'K', 3, 4});
		host.tap("比多少");

		assertTrue(host.top() instanceof MainActivity);
		assertEquals("下载失败,请检测网络状态", ShadowToast.getTextOfLatestToast());
	}
}
