/*
 * Writes entries with ReadableInformationWriter and reads them back with
 * ReadableInformationReader, checking that rewriting a key replaces its line in place, that an
 * absent key reads as null, and what the list and array reads return.
 */
package com.ellevo.rif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadableInformationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsBackWhatIsWrittenWithTheLastValueOfAKey() throws Exception {
		String path = folder.newFile("page.web").getPath();
		ReadableInformationWriter readableInformationWriter = ReadableInformationWriter.init(path);
		readableInformationWriter.write("url", "https://a.example/");
		readableInformationWriter.write("title", "A");
		readableInformationWriter.write("url", "https://b.example/");
		ReadableInformationReader readableInformationReader = ReadableInformationReader.init(path);
		assertEquals("https://b.example/", readableInformationReader.get("url"));
		assertEquals("A", readableInformationReader.get("title"));
		assertNull(readableInformationReader.get("quick_load"));
		assertEquals(Arrays.asList("https://b.example/"), readableInformationReader.getList(path, "url"));
		// The second url write replaced the first line in place, so url stays ahead of title.
		assertEquals(Arrays.asList("[url] => https://b.example/", "[title] => A"), readableInformationReader.getList(path));
	}

	@Test
	public void readsAnArrayEntryWithoutItsBraces() throws Exception {
		// No file is created first, so the writer starts from an empty list.
		String path = new File(folder.getRoot(), "list.rif").getPath();
		ReadableInformationWriter.init(path).write("pages", "{a, b}");
		// The expected value has no braces and ends with a trailing space, as the reader returns
		// it.
		assertEquals("a, b ", ReadableInformationReader.init(path).getArrayFromFile("pages"));
	}

}
