/*
 * Starts the app: the first command-line argument names a key-value file whose url entry, plus its
 * title entry when present, is passed to a JWeb window, and the other static methods format help
 * lines and test for null.
 */
package com.Lanmevel;

import com.Lanmevel.Views.JWeb;
import com.ellevo.rif.ReadableInformationReader;

public class Main {

	private static String[] args;

	public static void main(String[] args) {
		Main.args = args;
		// args[0] is required, so running with no arguments fails before any window opens.
		ReadableInformationReader readableInformationReader = ReadableInformationReader
				.init(args[0]);
		if (isset(readableInformationReader.get("title"))) {
			new JWeb(readableInformationReader.get("url"),
					readableInformationReader.get("title"));
		} else {
			new JWeb(readableInformationReader.get("url"));
		}
	}

	public static void print(String text) {
		System.out.println(text);
	}

	public static String addHelp(String key, String value, String comment) {
		return key + ": " + value + "\n\t\t" + comment;
	}

	public static String addHelp(String key, String value) {
		return key + ": " + value + "\n";
	}

	public static boolean isset(Object value) {
		if (value == null) {
			return false;
		}
		return true;
	}

}
