package com.pridero.math;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import storage.SampleCourse;
import storage.StorageServer;

/**
 * The start command (see README): runs the app under Robolectric from its launcher activity with the
 * storage stand-in, prints each screen reached and saves it as target/screens/N.png; the taps given in
 * -Dtaps (comma-separated visible texts or id names, or @x:y points of the screen in dp) are made one
 * after another. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		File root = new File("target/storage");
		SampleCourse.build(new File(root, "k12math"));
		StorageServer.start(root, StorageServer.portFromSettings(new File("src/main/assets/oss.properties")));
		try {
			Host host = new Host();
			host.launch();
			host.settle(1500);
			int n = 0;
			host.show(new File("target/screens/" + n + ".png"));
			for (String tap : System.getProperty("taps", "").split(",")) {
				if (tap.isEmpty()) {
					continue;
				}
				System.out.println("-> tap " + tap);
				if (tap.startsWith("@")) {
					// a point of the screen in dp, "@x:y", for what shows no text and has no id name
					String[] xy = tap.substring(1).split(":");
					host.tapAt(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				} else {
					host.tap(tap);
				}
				host.show(new File("target/screens/" + (++n) + ".png"));
			}
		} finally {
			StorageServer.stop();
		}
	}
}
