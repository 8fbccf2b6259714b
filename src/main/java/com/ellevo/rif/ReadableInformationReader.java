/*
 * Reads a line-based text format in which each entry is a line of the form [key] => value. init
 * stores the file path in a static field that get and getArrayFromFile use, while getFromFile and
 * getList take a path argument. Each call reopens the file and scans it from the first line. On
 * IOException the trace is printed, and the caller gets either the exception message or the list
 * read so far.
 */
package com.ellevo.rif;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadableInformationReader {
	
	/**
	 * Static, so the path from the most recent init call is used by every reader, including ones
	 * created earlier.
	 */
	private static String PATH;
	
	public static class ReadableInformationArray {
		public String text;
	}
	
	public static ReadableInformationReader init(String path) {
		ReadableInformationReader rir = new ReadableInformationReader();
		ReadableInformationReader.PATH = path;
		return rir;
	}

	public String get(String key) {
		return getFromFile(PATH, key);
	}

	public String getFromFile(String path, String key) {
		File file = new File(path);
		try {
			BufferedReader mReader = new BufferedReader(new FileReader(file));
			String message = "";
			while( (message = mReader.readLine()) != null){
				if (message.contains("[" + key + "] => ")) {
					return message.replace("[" + key + "] => ", "");
				}
			}
			return null;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return ioe.getMessage();
		}
	}
	
	/**
	 * Joins every line of the file, not only the key's line, each followed by a space, with all
	 * braces removed. The key's marker is stripped as well. For example, the lines [tags] => {a
	 * and b} give "a b ".
	 */
	public String getArrayFromFile(String key) {
		File file = new File(PATH);
		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
			String message = "";
			StringBuilder returnString = new StringBuilder();
			while((message = bufferedReader.readLine()) != null){
				if (message.contains("[" + key + "] => ")) {
					message = message.replace("[" + key + "] => ", "");
					message = message.replace("{", "");
					message = message.replace("}", "");
					message = message.replace("[" + key + "] => {", "");
					message = message.replace("}", "");
				}
				message = message.replace("}", "");
				returnString.append(message + " ");
			}
			return returnString.toString().replace("}", "");
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return ioe.getMessage();
		}
	}

	/**
	 * Returns every line of the given file in order, including lines without a marker.
	 */
	public List<String> getList(String path) {
		List<String> messages = new ArrayList<>();
		File file = new File(path);
		try {
			BufferedReader mReader = new BufferedReader(new FileReader(file));
			String message = "";
			while( (message = mReader.readLine()) != null){
				messages.add(message);
			}
			return messages;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return messages;
	}

	/**
	 * Collects the value of each line carrying the key's marker in file order, so a repeated key
	 * gives one element per line and an absent key gives an empty list.
	 */
	public List<String> getList(String path, String key) {
		List<String> messages = new ArrayList<>();
		File file = new File(path);
		try {
			BufferedReader mReader = new BufferedReader(new FileReader(file));
			String message = "";
			while( (message = mReader.readLine()) != null){
				if (message.contains("[" + key + "] => ")) {
					messages.add(message.replace("[" + key + "] => ", ""));
				}
			}
			return messages;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return messages;
	}
	public static class KeyValueException extends Exception {

		/**
		 * The message embeds the rejected value, e.g. x gives Error:x is not the correct value.
		 */
		public KeyValueException(String incorrectValue) {
			super("Error:" + incorrectValue + " is not the correct value");
		}

	}

}
