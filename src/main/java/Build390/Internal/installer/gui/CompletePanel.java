/*
 * Builds the last wizard card: a white title on a colored bar above a read-only scrolling text
 * area. readme() fills that area with the post-installation instructions file, or with a not-found
 * note when the file is absent. The constructor lays out the card, adds BasicPanel's shared bottom
 * buttons and then disables Previous through postVisibleInitialization. next() closes the frame
 * and ends the JVM with status 0, and help() opens help at this class's anchor.
 */
package Build390.Internal.installer.gui;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.GuiConstants;
import Build390.Internal.installer.general.InstallerException;
import Build390.Internal.installer.general.InstallerIOError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Last card of the installation wizard: shows the post installation instructions.
 */
public class CompletePanel extends BasicPanel
{
  JLabel      titleLabel;
  JTextArea   readmeTextArea;

  /**
   * Prefix of the entry and exit log origins, and also used as the help anchor.
   */
  private static final String CLASSNAME     = "CompletePanel:";
  private static final String HELP_ANCHOR   = CLASSNAME;

  /**
   * Primary constructor.
   *
   * @param owner main frame/window
   */
  public CompletePanel(SetupFrame owner)
  {
    super(owner);
    lep.entry(CLASSNAME+"Constructor");
    titleLabel = new JLabel("Complete. Click NEXT to finish - Step 5 of 5");
    titleLabel.setForeground(Color.white);
    JPanel titlePanel = new JPanel();
    titlePanel.setBackground(GuiConstants.PANEL_TITLE_COLOR);
    titlePanel.add(titleLabel);

    readmeTextArea = new JTextArea(12, 40);
    readmeTextArea.setEditable(false);
    JScrollPane scroller = new JScrollPane(readmeTextArea);
    // The visible area prefers 400 by 192 pixels, and longer text scrolls inside it.
    scroller.getViewport().setPreferredSize(new Dimension(400, 192));

    JPanel panelCenter = new JPanel(new BorderLayout());
    panelCenter.add("North", titlePanel);
    panelCenter.add("Center", scroller);

    getMainPanel().add("Center", panelCenter);
    // The shared bottom buttons are added first, and postVisibleInitialization then disables
    // Previous on them.
    addAllBottomButtonsAndControls();
    postVisibleInitialization();
    add(getMainPanel());
    lep.exit(CLASSNAME+"Constructor");
  }

  /**
   * Shows the resource directory's InstallReadme.txt.
   *
   * @throws InstallerException the readme could not be read
   */
  void readme() throws InstallerException
  {
    File readme = new File(Constants.POST_INSTALLATION_README_PATH);
    // A missing file is not an error: the area names the file and the absolute path that was
    // searched, and readme returns normally.
    if (!readme.exists())
    {
      readmeTextArea.setText(Constants.POST_INSTALLATION_FILE_NAME + " not found at " + readme.getAbsolutePath());
      return;
    }
    try
    {
      FileReader reader = new FileReader(readme);
      // read replaces the whole content of the area with the file's text.
      readmeTextArea.read(reader, null);
      reader.close();
    }
    catch (IOException e)
    {
      // The failure is rethrown with the file's absolute path, and the IOException is kept as the
      // cause.
      throw new InstallerIOError("An Error occurred during the display of " + readme.getAbsolutePath(), e);
    }
  }

  /**
   * The work is done, so there is nothing to go back to.
   */
  void postVisibleInitialization()
  {
    getPreviousButton().setEnabled(false);
  }

  /**
   * Finish the installer.
   */
  void next()
  {
    lep.info("----Exiting Build/390 Installer UnInstaller----");
    // Disposing the frame alone would not stop the program, so System.exit then ends the JVM,
    // including any open help dialog.
    getFrame().dispose();
    System.exit(0);
  }

  void previous()
  {
  }

  /**
   * Display help for this panel.
   */
  void help()
  {
    displayHelp(HELP_ANCHOR);
  }

} // end class
