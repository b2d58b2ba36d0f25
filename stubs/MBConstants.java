// Stand-in for the client being installed, which can't be had: its Build390.jar holds the class
// Build390.MBConstants, whose PROGRAMVERSION the installer reads (ClientVersion, JarClassLoader).
// make-home.sh writes the version in place of the marker and builds the jar.
package Build390;

public class MBConstants {
	public static final String PROGRAMVERSION = "@VERSION@";
}
