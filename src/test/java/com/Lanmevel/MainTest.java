/*
 * Runs the Main entry point against .web files written into a temporary folder. One test starts it
 * in-process with a page that has no title and waits for a visible frame titled as the web app.
 * The other launches it in a separate JVM, lets the start page redirect to a second page, and
 * checks that the process exits with status 1 and that a new "Page B.web" file holds that page's
 * url and title.
 */
package com.Lanmevel;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Lanmevel.Views.JWebTest;
import com.ellevo.rif.ReadableInformationReader;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Path write(String name, String text) throws Exception {
		return Files.writeString(new File(folder.getRoot(), name).toPath(), text);
	}

	@Test
	public void aPageWithoutTitleOpensAsTheWebApp() throws Exception {
		Path page = write("a.html", "<title>Page A</title>");
		Main.main(new String[] { write("notitle.web", "[url] => file://" + page + "\n").toString() });
		JWebTest.waitFor(() -> Arrays.stream(Frame.getFrames())
				.anyMatch(frame -> frame.isVisible() && "LanmevelServices Web App".equals(frame.getTitle())));
	}

	@Test
	public void leavingTheStartPageSavesTheNewPageAndRelaunches() throws Exception {
		Path pageB = write("b.html", "<title>Page B</title>");
		Path pageA = write("a.html", "<meta http-equiv=\"refresh\" content=\"0; url=b.html\">");
		Path web = write("a.web", "[url] => file://" + pageA + "\n");
		// A child JVM with the temp folder as working directory, so the run's exit and the
		// relatively placed "Page B.web" stay inside the test.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "com.Lanmevel.Main", web.toString())
				.directory(folder.getRoot()).inheritIO().start();
		boolean exited = process.waitFor(60, SECONDS);
		// Killing after waitFor keeps the child from outliving the test on a timeout; exited
		// records whether it ended by itself.
		process.destroyForcibly();
		assertTrue(exited);
		assertEquals(1, process.exitValue());
		ReadableInformationReader readableInformationReader = ReadableInformationReader
				.init(new File(folder.getRoot(), "Page B.web").getPath());
		assertEquals("file://" + pageB, readableInformationReader.get("url"));
		assertEquals("Page B", readableInformationReader.get("title"));
	}

}
