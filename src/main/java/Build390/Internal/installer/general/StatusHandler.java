package Build390.Internal.installer.general;

/**
 * Receives status text for display. The bottom level is passed as a number, not text.
 */
public interface StatusHandler {
  /**
   * Display a top level status message.
   *
   * @param topStatus status message
   */
  public void displayStatus(String topStatus);

  /**
   * Display 3 different status levels.
   *
   * @param topStatus    top level status text
   * @param middleStatus middle level status text
   * @param bottomStatus bottom level status
   */
  public void displayStatus(String topStatus, String middleStatus, int bottomStatus);
}
