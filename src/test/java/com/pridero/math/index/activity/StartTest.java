/*
 * Checks the two ways the app starts. With no book set up, the launch shows a guide pager whose
 * 开始学习 button opens the first set-up step. With book 101 unpacked from the sample archive onto a
 * writable card and saved as modId, the launch shows a splash image and then, after 1.5 s, the
 * catalogue.
 */
package com.pridero.math.index.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pridero.math.Host;
import com.pridero.math.R;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SharePreferenceUtil;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import storage.SampleCourse;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aFirstStartShowsTheGuideWhoseStartButtonLeadsToTheSetUp() {
		Host host = new Host();
		assertTrue(host.launch() instanceof RootActivity);
		host.settle(1500);
		assertNotNull(host.find("newfeature_pager"));

		host.tap("开始学习");
		assertTrue(host.top() instanceof StepOneActivity);
	}

	@Test
	public void aStartAfterTheSetUpShowsTheSplashThenTheCatalogue() throws Exception {
		Host host = new Host();
		File bucket = tmp.newFolder("k12math");
		SampleCourse.build(bucket);
		String books = canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5);
		FileUtils.unzip(new File(bucket, "101/mod.zip").getPath(), books + "/101");
		SharePreferenceUtil.setString(RuntimeEnvironment.getApplication(), "modId", "101");

		host.launch();
		// The splash is checked at once, before settling, because settling moves on to
		// MainActivity.
		assertNotNull(host.top().findViewById(R.id.splashbackImage));

		host.settle(1500);
		assertTrue(host.top() instanceof MainActivity);
	}
}
