/*
 * Tests the JWeb window, a JavaFX WebView inside a JFXPanel, and supplies polling and
 * JavaFX-thread helpers that MainTest also uses. The tests check the title and 500x800 size, that
 * the page loads with JavaScript on and paints red, that an http url is loaded as https, and that
 * a quick_load entry in Settings/Main.rif turns JavaScript off.
 */
package com.Lanmevel.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JWebTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Polls up to 300 times at 100 ms, about 30 seconds, then asserts once more so a condition
	 * that never held fails the test.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	/**
	 * WebEngine state must be read on the JavaFX thread; this runs the callable there and blocks
	 * until its result or exception is ready.
	 */
	public static <T> T onFx(Callable<T> callable) throws Exception {
		FutureTask<T> task = new FutureTask<>(callable);
		Platform.runLater(task);
		return task.get();
	}

	private static WebEngine engineOf(JWeb jweb) throws Exception {
		waitFor(jweb::isVisible);
		// Relies on the first content component being the JFXPanel whose scene root is the
		// WebView.
		return ((WebView) ((JFXPanel) jweb.getContentPane().getComponent(0)).getScene().getRoot()).getEngine();
	}

	private String page() throws Exception {
		return "file://" + Files.writeString(new File(folder.getRoot(), "a.html").toPath(), "<title>Page A</title><body style='background:red'>");
	}

	@Test
	public void opensATitledWindowThatLoadsThePage() throws Exception {
		JWeb jweb = new JWeb(page(), "My Page");
		WebEngine webEngine = engineOf(jweb);
		assertEquals("My Page", jweb.getTitle());
		assertEquals(new Dimension(500, 800), jweb.getSize());
		waitFor(() -> onFx(() -> webEngine.getLoadWorker().getState() == Worker.State.SUCCEEDED));
		assertTrue(onFx(webEngine::isJavaScriptEnabled));
		BufferedImage image = new BufferedImage(500, 800, BufferedImage.TYPE_INT_RGB);
		waitFor(() -> {
			jweb.paint(image.getGraphics());
			// Pixel (250, 600) lies in the body, so it reads opaque red once the red background
			// has been painted.
			return image.getRGB(250, 600) == 0xffff0000;
		});
	}

	@Test
	public void loadsAnHttpUrlAsHttps() throws Exception {
		// Port 0 picks a free loopback port; the socket accepts connections but never answers.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			String address = "localhost:" + server.getLocalPort() + "/page";
			WebEngine webEngine = engineOf(new JWeb("http://" + address, "Secure"));
			assertEquals("https://" + address, onFx(webEngine::getLocation));
			// A page that never answers keeps the load running; cancelled, the window stays
			onFx(webEngine.getLoadWorker()::cancel);
		}
	}

	@Test
	public void quickLoadTurnsJavaScriptOff() throws Exception {
		// A relative path, resolved against the working directory; deleted in finally so other
		// tests see no quick_load setting.
		File settings = new File("Settings/Main.rif");
		settings.getParentFile().mkdirs();
		Files.writeString(settings.toPath(), "[quick_load] => True\n");
		try {
			assertFalse(onFx(engineOf(new JWeb(page(), "Quick"))::isJavaScriptEnabled));
		} finally {
			settings.delete();
			settings.getParentFile().delete();
		}
	}

}
