/*
 * Checks the storage helpers the app builds on, with two temporary folders as cards. The tests
 * cover unpacking a course zip, keeping scores per book and unit across reloads, and finding a
 * file on whichever card holds it. They also cover choosing a writable card, recording a purchase,
 * and converting the score file between JSON and XML.
 */
package com.pridero.math.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private List<String> cards() throws Exception {
		// Each card path is followed by 500 in one flat list; with these values a request of 10
		// fits a card and a request of 1000 fits none.
		return Arrays.asList(tmp.newFolder("card0").getPath(), "500", tmp.newFolder("card1").getPath(), "500");
	}

	@Test
	public void unzipPutsTheCourseFoldersUnderTheTarget() throws Exception {
		File zip = tmp.newFile("101.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("mod/"));
		out.putNextEntry(new ZipEntry("mod/dir.p"));
		out.write("{}".getBytes());
		out.putNextEntry(new ZipEntry("mod/images/u1.png"));
		out.write(new byte[]{1, 2, 3});
		out.close();
		File target = new File(tmp.getRoot(), "101");

		assertTrue(FileUtils.unzip(zip.getPath(), target.getPath()));
		assertEquals("{}", FileUtils.readfromFile(new File(target, "mod/dir.p").getPath()));
		assertEquals(3, new File(target, "mod/images/u1.png").length());
		// An empty file is not a valid zip, so unzip returns false rather than throwing.
		assertFalse(FileUtils.unzip(tmp.newFile("broken.zip").getPath(), target.getPath()));
	}

	@Test
	public void scoresKeepTheLargerFractionPerUnitAndSurviveAReload() throws Exception {
		List<String> cards = cards();
		chengji scores = new chengji(cards);
		scores.addCJ("101", "1", "0.5@8@123");
		scores.addCJ("101", "2", "1.0@8@123");
		// The lower 0.25 for unit 1 does not replace the 0.5 already kept.
		scores.addCJ("101", "1", "0.25@8@123");
		scores.addCJ("102", "1", "0.75@8@123");

		// A fresh chengji reads the saved file, so these values prove the scores were stored; the
		// units come back in the order they were first added.
		List<chengji.cj_u_INFO> units = new chengji(cards).getCJarray("101");
		assertEquals(2, units.size());
		assertEquals(0.5f, units.get(0).value, 0f);
		assertEquals(1.0f, units.get(1).value, 0f);
		// Book 102's score is kept apart from 101's.
		assertEquals(0.75f, new chengji(cards).getCJ("102", "1").value, 0f);
	}

	@Test
	public void filesAreFoundOnAnyCardAndWritesGoToAWritableOne() throws Exception {
		List<String> cards = cards();
		assertEquals("", canshu.CheckFilePath("/101/mod/dir.p", cards));

		File onSecond = new File(cards.get(2) + canshu.Path_Main + "/101/mod/dir.p");
		onSecond.getParentFile().mkdirs();
		onSecond.createNewFile();
		// When the first card lacks the file, the second card's copy is found and its full path
		// returned.
		assertEquals(onSecond.getPath(), canshu.CheckFilePath("/101/mod/dir.p", cards));

		File write = new File(canshu.GetWriteSdCard(cards, 10));
		assertTrue(write.isDirectory() && write.canWrite());
		// Asking for more room than either card offers yields no card.
		assertEquals("", canshu.GetWriteSdCard(cards, 1000));
	}

	@Test
	public void aBookCountsAsBoughtOnlyAfterItsPurchaseIsRecorded() throws Exception {
		List<String> cards = cards();
		assertFalse(canshu.checkifreg("101", cards));

		canshu.WriteRegFile("101", cards);
		assertTrue(canshu.checkifreg("101", cards));
		// The record is per book, so 102 stays unbought.
		assertFalse(canshu.checkifreg("102", cards));
	}

	@Test
	public void aJsonScoreFileConvertsToTheXmlThatChengjiReadsAndBack() throws Exception {
		List<String> cards = cards();
		String json = "{\"m\":{\"c\":[{\"id\":\"101\",\"val\":\"0.5\",\"u\":[{\"id\":\"1\",\"val\":\"0.5\",\"inf\":\"123\"},"
				+ "{\"id\":\"2\",\"val\":\"1.0\",\"inf\":\"a<'b'>\"}]}]}}";
		String xml = SwitchJsonXml.parseJson(json);
		new File(cards.get(0) + canshu.Path_Main).mkdirs();
		// The XML is written to the score file chengji reads, in the first card's app folder.
		FileUtils.overrideFile(canshu.getFilePath(cards, chengji.file_CJ), xml);

		chengji scores = new chengji(cards);
		assertEquals(0.5f, scores.getCJ("101", "1").value, 0f);
		assertEquals(1.0f, scores.getCJ("101", "2").value, 0f);
		assertEquals("a<'b'>", scores.getCJ("101", "2").info);
		// Converting back yields exactly the original JSON text, field order included.
		assertEquals(json, SwitchJsonXml.parseXML(xml));
	}
}
