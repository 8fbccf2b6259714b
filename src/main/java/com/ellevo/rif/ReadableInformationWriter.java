/*
 * Stores key/value pairs in a text file as one "[key] => value" line each, reading and rewriting
 * the whole file on every write so an earlier line for the key is replaced instead of duplicated.
 */
package com.ellevo.rif;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ReadableInformationWriter {

	private String path;

	/**
	 * Only stores the path; the file is opened afresh by each write.
	 */
	public static ReadableInformationWriter init(String path) {
		ReadableInformationWriter riw = new ReadableInformationWriter();
		riw.path = path;
		return riw;
	}

	// Replaces the key's line where the file holds it, else appends it
	public void write(String key, String value) {
		File file = new File(path);
		try {
			List<String> messages = file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<>();
			String message = "[" + key + "] => " + value;
			int index = 0;
			// Matching uses contains, so the first line holding "[key] => " anywhere wins, even
			// inside another key's value.
			while (index < messages.size() && !messages.get(index).contains("[" + key + "] => ")) {
				index++;
			}
			if (index < messages.size()) {
				messages.set(index, message);
			} else {
				messages.add(message);
			}
			Files.write(file.toPath(), messages);
		} catch (IOException ioe) {
			// Failures are printed, not thrown, so callers cannot tell that a write was lost.
			ioe.printStackTrace();
		}
	}

}
