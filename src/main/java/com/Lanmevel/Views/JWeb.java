/*
 * Shows a URL in a fixed-size Swing window by embedding a JavaFX WebView. Each constructor first
 * creates a JFXPanel, which starts the JavaFX runtime, and then queues launch on the JavaFX
 * thread. launch turns JavaScript on or off from Settings/Main.rif, loads the page and builds the
 * frame. A load listener watches for navigation away from the start URL. When that happens it
 * writes the new location and title to a .web file through ReadableInformationWriter, starts a new
 * process on that file and exits this one.
 */
package com.Lanmevel.Views;

import com.Lanmevel.Main;
import com.ellevo.rif.ReadableInformationReader;
import com.ellevo.rif.ReadableInformationWriter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;
import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;

import org.w3c.dom.html.HTMLDocument;

public class JWeb extends JFrame {

	public JWeb(String url, String title) {
		// Creating a JFXPanel initializes the JavaFX toolkit, which must happen before
		// Platform.runLater can accept work.
		new JFXPanel();
		Platform.runLater(() -> launch(url, title));
	}

	public JWeb(String url) {
		new JFXPanel();
		Platform.runLater(() -> launch(url));
	}

	public void launch(String url) {
		launch(url, "LanmevelServices Web App");
	}

	public void launch(String url, String title) {
		url = url.replace("http://", "https://");
		String os = System.getProperty("os.name");
		try {
			if(os.toLowerCase().contains("android")){
				throw new Exception("JWeb on Android is not supported. Use WebKit");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final WebView webView = new WebView();
		final WebEngine webEngine = webView.getEngine();
		webEngine
		.setUserAgent("Mozilla/5.0 (Linux; Android 4.4.4; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/33.0.0.0 Mobile Safari/537.36 [FB_IAB/FB4A;FBAV/28.0.0.20.16;]");
		final String finalUrl = url;
		// When navigation leaves the start URL, save the new page and relaunch the app with it
		webEngine
		.getLoadWorker()
		.stateProperty()
		.addListener(new ChangeListener<Worker.State>() {

			@Override
			public void changed(ObservableValue<? extends Worker.State> observable,
					Worker.State oldValue, Worker.State newValue) {
				// Since a location that starts with the URL also contains it, the check passes
				// only when the location does not start with the start URL. Deeper paths under it
				// therefore stay in this window.
				if (newValue == Worker.State.SUCCEEDED
						&& (!webEngine.getLocation().startsWith(finalUrl)
								|| !webEngine.getLocation().contains(finalUrl))) {
					String pageTitle = ((HTMLDocument) webEngine.getDocument()).getTitle();
					// getName keeps only the last path element, so a page titled a/b is saved as
					// b.web in the working directory.
					String fileName = new File(pageTitle + ".web").getName();
					ReadableInformationWriter readableInformationWriter = ReadableInformationWriter
							.init(fileName);
					readableInformationWriter.write("url", webEngine.getLocation());
					readableInformationWriter.write("title", pageTitle);
					try {
						// The child process gets the saved file as args[0], so Main reopens on the
						// new url and title. This instance exits only after exec succeeds, and on
						// IOException the current window stays open.
						Runtime.getRuntime().exec(new String[] {
								"java", "-jar", "LanmevelServices.jar",
								fileName });
						System.exit(1);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		});
		if (new File("Settings/Main.rif").exists()) {
			ReadableInformationReader readableInformationReader = ReadableInformationReader
					.init("Settings/Main.rif");
			// JavaScript is disabled only when quick_load is exactly True. A missing settings
			// file, missing key or any other value leaves it enabled.
			if (Main.isset(readableInformationReader.get("quick_load"))
					&& "True".equals(readableInformationReader.get("quick_load"))) {
				webEngine.setJavaScriptEnabled(false);
			} else {
				webEngine.setJavaScriptEnabled(true);
			}
		} else {
			webEngine.setJavaScriptEnabled(true);
		}

		webEngine.load(url);
		this.setTitle(title);

		JFXPanel panel = new JFXPanel();
		panel.setScene(new Scene(webView));

		this.add(panel);

		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// The frame is fixed at 500 by 800 pixels, and setLocationRelativeTo(null) centers it on
		// the screen.
		this.setSize(500, 800);
		setDefaultLookAndFeelDecorated(false);
		this.setResizable(false);
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2d = (Graphics2D) g;
		// After normal painting, a rounded outline at (50,50), 300 by 150 with 50-pixel corner
		// arcs, is drawn over the frame's contents.
		g2d.draw(new RoundRectangle2D.Double(50, 50, 300, 150, 50, 50));
	}

}
