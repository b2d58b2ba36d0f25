package Build390.Internal.installer.platform;

/**
 * Platform specific steps that CustomTask runs after its install, uninstall and rollback.
 */
public interface SpecialOperationsHandler {
	public void install();
	public void uninstall();
	public void rollback();
}
