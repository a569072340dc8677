package com.pridero.math.course.Activity;

import static org.junit.Assert.assertTrue;

import com.pridero.math.Host;
import com.pridero.math.course.Fragment.BaseFragment;
import com.pridero.math.index.activity.MainActivity;
import com.pridero.math.index.activity.SetUpTest;

import java.io.File;
import java.util.List;

/**
 * Lessons of the sample course reached as a user reaches them: the storage stand-in serving the
 * course, the set-up made, a unit tapped on the catalogue, each item answered and submitted.
 */
public class Lessons {
	/** Starts the storage stand-in under root (stop it with StorageServer.stop()) and brings host to the catalogue. */
	public static void toTheCatalogue(Host host, File root) throws Exception {
		SetUpTest.startStorage(root);
		SetUpTest.setUpToTheTextbook(host);
		host.tap("开始");
		assertTrue(host.top() instanceof MainActivity);
	}

	/** Taps the unit called unitTitle on the catalogue; the lesson player then shows its first item. */
	public static title open(Host host, String unitTitle) {
		host.tap(unitTitle);
		assertTrue(host.top() instanceof title);
		return (title) host.top();
	}

	/** The question the lesson player shows. */
	@SuppressWarnings("unchecked")
	public static <T extends BaseFragment> T question(Host host) {
		return (T) ((title) host.top()).CurrentFragment;
	}

	/** Taps submit and returns the verdict shown: 正确 (right), 错误 (wrong) or 完成 (done); null when none shows. */
	public static String submit(Host host) {
		host.tap("提交");
		for (int i = 0; i < 10; i++) {
			List<String> texts = host.texts();
			for (String verdict : new String[] {"正确", "错误", "完成"}) {
				if (texts.contains(verdict)) {
					return verdict;
				}
			}
			host.settle(300);
		}
		return null;
	}
}
