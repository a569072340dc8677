/*
 * Exercises the settings screen, logging out and leaving the app, starting from a catalogue that
 * FromTheCatalogue has already opened. Tests finish an item to produce score files and write the
 * two user files that a login leaves. They then check what lands under the storage server's
 * User_CJ folder and what is removed from the app folder on the first card. Background work is
 * awaited by polling files with waitFor.
 */
package com.pridero.math.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridero.math.course.Activity.FromTheCatalogue;
import com.pridero.math.course.Activity.Lessons;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.SwitchJsonXml;
import com.pridero.math.tools.canshu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The settings screen, logging out and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends FromTheCatalogue {
	private File app;

	@Before
	public void findTheAppsFolder() {
		// The app's folder on the first listed card, under which the tests look for book, stamp,
		// score and user files.
		app = new File(SingleInstance.getInstance().getSdCardsList().get(0) + canshu.Path_Main);
	}

	/**
	 * Spins for up to 5 s until the file's existence matches exists, then returns without failing,
	 * so the caller's own assertion reports a timeout.
	 */
	private static void waitFor(File file, boolean exists) {
		long end = System.currentTimeMillis() + 5000;
		while (file.exists() != exists && System.currentTimeMillis() < end) {
			Thread.yield();
		}
	}

	/** A finished item of the first unit, so there are scores to upload; then back on the catalogue. */
	private String scoresOfAnItem() throws Exception {
		Lessons.open(host, "比多少");
		// Submitting the item and moving on records a score: chengjitemp must exist, and the
		// chengji content is returned for the upload comparisons.
		Lessons.submit(host);
		host.tap("下一题");
		host.tap("返回");
		assertTrue(new File(app, "chengjitemp").exists());
		return new String(Files.readAllBytes(new File(app, "chengji").toPath()), StandardCharsets.UTF_8);
	}

	/** The user files a login writes. */
	private static void logIn() {
		FileUtils.writeStringFilePath("13800000000", "phonenum");
		FileUtils.writeStringFilePath("10086", "userid");
	}

	@Test
	public void theBooksOnStorageAreListedWithTheirSizesAndOneIsCleared() {
		host.tap("设置");
		assertTrue(host.top() instanceof SettingActivity);
		assertTrue(host.texts().contains("人教版上册"));
		// A size in megabytes below one with two decimals, e.g. 0.42 M, shows that the book's size
		// is listed.
		assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.matches("0\\.\\d\\d M")));
		assertTrue(new File(app, "Osstemp/101").exists());

		host.tap("删除");
		assertFalse(host.texts().contains("人教版上册"));
		// The folder is deleted in the background, so the test waits for it before asserting that
		// both the book folder and its Osstemp stamp are gone.
		waitFor(new File(app, "101"), false);
		assertFalse(new File(app, "101").exists());
		assertFalse(new File(app, "Osstemp/101").exists());

		host.back();
		assertTrue(host.top() instanceof MainActivity);
	}

	@Test
	public void repairDeletesTheAppsFolderAndAsksForARestart() {
		host.tap("设置");
		assertTrue(host.texts().contains("人教版上册"));
		host.tap("修复课程");
		assertTrue(host.texts().contains("课程已经修复完毕，您需要完全退出这个APP,然后重新启动才能生效！"));
		// The whole app folder is removed, not just the book.
		assertFalse(app.exists());
		host.tap("好的");
		assertTrue(host.top() instanceof SettingActivity);
		assertFalse(host.texts().contains("人教版上册"));
	}

	@Test
	public void loggingOutUploadsTheScoresAndForgetsTheUser() throws Exception {
		String scores = scoresOfAnItem();
		logIn();
		host.tap("设置");
		assertTrue(host.texts().contains("13800000000"));

		host.tap("退出登录");
		// The upload lands in the server's bucket under the user id that logIn wrote.
		File uploaded = new File(tmp.getRoot(), "k12math/User_CJ/10086/data");
		waitFor(uploaded, true);
		// The uploaded data equals the chengji content after SwitchJsonXml.parseXML, so the saved
		// scores are converted the same way for the comparison.
		assertEquals(SwitchJsonXml.parseXML(scores), new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8));
		assertFalse(new File(app, "phonenum").exists());
		assertFalse(new File(app, "userid").exists());

		host.back();
		assertTrue(host.top() instanceof MainActivity);
		assertTrue(host.texts().contains("未登录"));
	}

	@Test
	public void leavingWhenLoggedInUploadsTheScoresThenEndsTheProcess() throws Exception {
		String scores = scoresOfAnItem();
		logIn();
		host.back();
		host.tap("是的");

		File uploaded = new File(tmp.getRoot(), "k12math/User_CJ/10086/data");
		waitFor(uploaded, true);
		// Settling lets the exit finish after the upload before chengjitemp and the process end
		// are checked.
		host.settle(1500);
		assertEquals(SwitchJsonXml.parseXML(scores), new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8));
		assertFalse(new File(app, "chengjitemp").exists());
		assertTrue(host.processEnded());
	}

	@Test
	public void leavingWhenLoggedOutUploadsNothing() throws Exception {
		scoresOfAnItem();
		host.back();
		host.tap("是的");

		assertTrue(host.processEnded());
		// Without a user id nothing is uploaded, so no User_CJ folder appears and chengjitemp
		// stays.
		assertFalse(new File(tmp.getRoot(), "k12math/User_CJ").exists());
		assertTrue(new File(app, "chengjitemp").exists());
	}
}
