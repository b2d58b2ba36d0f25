/*
 * Tests FileSystem's listings below a root. It checks that the filter drops files, that each entry
 * carries its directory relative to the root, that directories follow their contents, and that
 * entries from two roots compare by relative directory and name.
 */
package Build390.Internal.installer.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static List<String> names(FileInfo[] infos) {
		List<String> names = new ArrayList<>();
		// Joins each entry's relative directory and name. The assertions below show a top-level
		// file as separator plus name and a nested file as "lib", separator, "ext", separator,
		// name.
		for (FileInfo info : infos) names.add(info.getRelativeDirectory() + info.getName());
		return names;
	}

	@Test
	public void filesCarryTheirDirectoryBelowTheRoot() throws Exception {
		String s = File.separator;
		File root = tmp.newFolder("resource");
		new File(root, "lib/ext").mkdirs();
		new File(root, "top.txt").createNewFile();
		new File(root, "lib/ext/a.jar").createNewFile();
		new File(root, "skip.txt").createNewFile();
		FileFilter noSkip = f -> !f.getName().equals("skip.txt");

		List<String> files = names(new FileSystem().listAllFiles(root.getPath(), noSkip));
		// skip.txt is filtered out, leaving top.txt and a.jar.
		assertEquals(2, files.size());
		assertTrue(files.contains(s + "top.txt"));
		assertTrue(files.contains("lib" + s + "ext" + s + "a.jar"));

		// directories come after their contents, with no relative directory of their own
		List<String> withDirectories = names(new FileSystem().listAllFilesAndItsDirectory(root.getPath(), noSkip));
		// Four entries: top.txt, a.jar, ext and lib; the root itself is not listed.
		assertEquals(4, withDirectories.size());
		int file = withDirectories.indexOf("lib" + s + "ext" + s + "a.jar");
		// Depth first: a.jar comes before ext, and ext comes before lib.
		assertTrue(withDirectories.indexOf(s + "ext") > file);
		assertTrue(withDirectories.indexOf(s + "lib") > withDirectories.indexOf(s + "ext"));

		// entries of two roots are equal by relative directory and name
		File other = tmp.newFolder("install");
		new File(other, "lib/ext").mkdirs();
		new File(other, "lib/ext/a.jar").createNewFile();
		// The other root holds only a.jar, so it is the only entry.
		FileInfo installed = new FileSystem().listAllFiles(other.getPath())[0];
		FileInfo[] resource = new FileSystem().listAllFiles(root.getPath(), noSkip);
		int jar = names(resource).indexOf("lib" + s + "ext" + s + "a.jar");
		assertTrue(resource[jar].equals(installed));
		// The list has two entries, so 1 - jar is the index of top.txt.
		assertFalse(resource[1 - jar].equals(installed));
	}
}
