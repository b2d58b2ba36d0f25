package Build390.Internal.installer.gui;

import Build390.Internal.installer.general.Constants;

import java.awt.Frame;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The one non-modal help dialog: it shows the installer home's InstallReadme.txt.
 */
public class HelpDialog extends JDialog
{
  private static HelpDialog dialog = null;

  private HelpDialog(Frame owner)
  {
    super(owner, "Build/390 Installer UnInstaller - Help", false);
    JTextArea helpTextArea = new JTextArea(20, 60);
    helpTextArea.setEditable(false);
    try
    {
      FileReader reader = new FileReader(Constants.HELP_README_PATH);
      helpTextArea.read(reader, null);
      reader.close();
    }
    catch (IOException e)
    {
      helpTextArea.setText(Constants.POST_INSTALLATION_FILE_NAME + " not found at " + Constants.HELP_README_PATH);
    }
    getContentPane().add(new JScrollPane(helpTextArea));
    pack();
    setLocationRelativeTo(owner);
  }

  /**
   * Creates the dialog on first use and shows it.
   *
   * @param owner main frame/window
   * @return the help dialog
   */
  public static HelpDialog getDialog(Frame owner)
  {
    if (dialog == null)
    {
      dialog = new HelpDialog(owner);
    }
    dialog.setVisible(true);
    return dialog;
  }
}
