package Build390.Internal.installer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: lays out installer homes with stubs/make-home.sh and runs SetupText in a child JVM
 * from a home, as users run it.
 */
public final class Homes {
	/** The project directory; File keeps resolving against it when a test moves user.dir. */
	public static final File PROJECT = new File("").getAbsoluteFile();

	/** Exit code and printed lines of one SetupText run. */
	public static class Run {
		public int exitCode;
		public String output;
	}

	public static File make(File home, String version, String... jreLevel) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(new File(PROJECT, "stubs/make-home.sh").getPath(), home.getPath(), version));
		cmd.addAll(Arrays.asList(jreLevel));
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		if (p.waitFor() != 0) throw new IOException("make-home.sh failed for " + home);
		return home;
	}

	public static Run setupText(File home, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", new File(PROJECT, "target/classes").getPath(), "Build390.Internal.installer.text.SetupText"));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(home).redirectErrorStream(true).start();
		Run run = new Run();
		run.output = new String(p.getInputStream().readAllBytes());
		run.exitCode = p.waitFor();
		return run;
	}

	/** -install (or another action) into installPath for the Linux client. */
	public static Run setupText(File home, String action, File installPath, String... more) throws Exception {
		List<String> args = new ArrayList<>(Arrays.asList(action, "INSTALLPATH=" + installPath, "PLATFORM=LINUX", "TYPE=CLIENT"));
		args.addAll(Arrays.asList(more));
		return setupText(home, args.toArray(new String[0]));
	}

	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}
}
