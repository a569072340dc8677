/*
 * Drives the first-start set-up and the course download against a local storage server that serves
 * a sample course built in a temporary folder. Each test gets a fresh Host and server, and the
 * server is stopped afterwards. The public static helpers startStorage and setUpToTheTextbook let
 * other tests reuse the same server and the same walk to the textbook screen. download calls the
 * app's downloader directly and pumps the main looper until a result arrives.
 */
package com.pridero.math.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pridero.math.Host;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import storage.SampleCourse;
import storage.StorageServer;

@RunWith(RobolectricTestRunner.class)
public class SetUpTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File bucket;
	private Host host;

	@Before
	public void startStorage() throws Exception {
		host = new Host();
		// The bucket is kept so a test can change the served archive, as the changed-book test
		// does with mod.zip.
		bucket = startStorage(tmp.getRoot());
	}

	/** Starts the storage stand-in on the port of the app's setting, serving the sample course. */
	public static File startStorage(File root) throws Exception {
		File bucket = new File(root, "k12math");
		SampleCourse.build(bucket);
		// The port is read from the app's own oss.properties, so the app reaches this server with
		// no other setting.
		StorageServer.start(root, StorageServer.portFromSettings(new File("src/main/assets/oss.properties")));
		return bucket;
	}

	@After
	public void stopStorage() {
		StorageServer.stop();
	}

	private void setUpToTheTextbook() {
		setUpToTheTextbook(host);
	}

	/** A first start, through the guide and the set-up to book 101 on the textbook screen. */
	public static void setUpToTheTextbook(Host host) {
		host.launch();
		host.settle(1500);
		host.tap("开始学习");
		host.tap("下一步");
		host.tap("下一步");
		assertTrue(host.top() instanceof StepThreeActivity);
		host.tap("index3");
		host.tap("上册");
	}

	@Test
	public void theSetUpDownloadsTheChosenBookAndShowsItsCatalogue() {
		setUpToTheTextbook();
		host.tap("开始");

		assertTrue(host.top() instanceof MainActivity);
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("人教版上册", "比多少", "比较大小", "加法", "减法", "VIP")));
		// VIP must appear exactly once: lastIndexOf minus indexOf plus one is 1 only when both
		// find the same entry, e.g. a single VIP at index 9 gives 9 - 9 + 1.
		assertEquals(1, texts.lastIndexOf("VIP") - texts.indexOf("VIP") + 1);

		host.tap("select_book");
		assertTrue(host.top() instanceof StepThreeActivity);
	}

	@Test
	public void anUnchangedBookIsNotDownloadedAgainAndAChangedOneIs() {
		assertEquals(4, download());
		// the stamp is saved right after the download is reported
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to 5 s until the Osstemp/101 stamp is found on a card, since the second
		// download only compares against it once it exists.
		while (canshu.CheckFilePath("/Osstemp/101", SingleInstance.getInstance().getSdCardsList()).equals("")
				&& System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertEquals(6, download());

		File zip = new File(bucket, "101/mod.zip");
		// Moving the archive's modification time a minute later makes the book count as changed,
		// so the next download reports 4 again instead of 6.
		zip.setLastModified(zip.lastModified() + 60000);
		assertEquals(4, download());
	}

	@Test
	public void aFailedDownloadComesBackToTheTextbookChoice() {
		setUpToTheTextbook();
		// Stopping the server before tapping 开始 makes the download fail.
		StorageServer.stop();
		host.tap("开始");

		assertTrue(host.top() instanceof StepThreeActivity);
		// No course folder was unpacked onto any card.
		assertEquals("", canshu.CheckFilePath("/101/mod/dir.p", SingleInstance.getInstance().getSdCardsList()));
	}

	/** The result of downloading book 101, as the handler of StepThreeActivity gets it. */
	private int download() {
		final List<Integer> results = new ArrayList<>();
		// Messages whose what is 7 are skipped; the first other code is the result the tests
		// compare.
		HttpRequestCenter.downloadTaoCan("101", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != 7) {
					results.add(msg.what);
				}
			}
		});
		long end = System.currentTimeMillis() + 10000;
		// Idling the main looper delivers the handler's messages; after 10 s the loop gives up,
		// and results.get(0) then throws because the list is empty.
		while (results.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return results.get(0);
	}
}
