/*
 * Callbacks a scan uses to report its start, status text, progress and end.
 */
package Build390.Internal.installer.general;

public interface ScanUpdateHandler
{
    public void scanStart(String message);
    public void scanUpdate(String message);
    public void scanEnd(String message);
    public void scanProgressed(int progressAmount);
}
