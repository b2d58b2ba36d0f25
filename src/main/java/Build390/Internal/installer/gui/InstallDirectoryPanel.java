/*
 * Builds step 2 of the wizard: an instruction text, a directory field with a Browse button that
 * opens a directories-only chooser, and a status line. next() trims the field and refuses an empty
 * entry with a warning. Otherwise it appends the platform separator, records the path in the
 * frame's user entry and in Constants, recreates the temp directory through FileManager, and
 * builds and shows a new options card. An InstallerException from those steps is only logged, so
 * the card stays on step 2. previous() returns to the about card.
 */
package Build390.Internal.installer.gui;

import Build390.Internal.installer.general.Constants;
import Build390.Internal.installer.general.FileManager;
import Build390.Internal.installer.general.GuiConstants;
import Build390.Internal.installer.general.InstallerException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Card in the installation wizard used to choose the directory to install into, roll back or
 * uninstall.
 */
public class InstallDirectoryPanel extends BasicPanel
{
  JLabel      titleLabel;
  JTextArea   userInfoTextArea;
  JTextArea   statusInfoTextArea;
  JTextField  directoryTextField;
  JButton     browseButton;

  /**
   * Shown above the directory field as bold, word-wrapped, read-only text, as is the status text
   * below it.
   */
  private static final String userInfoText   = "Please type the Install/UnInstall directory or click Browse to choose it.";
  private static final String statusInfoText = "Click Cancel to quit Setup.  Click NEXT to continue with Setup.";

  private static final String CLASSNAME     = "InstallDirectoryPanel:";
  private static final String HELP_ANCHOR   = CLASSNAME;

  /**
   * Primary constructor.
   *
   * @param owner main frame/window
   */
  public InstallDirectoryPanel(SetupFrame owner)
  {
    super(owner);
    lep.entry(CLASSNAME+"Constructor");
    titleLabel = new JLabel("Choose Install/UnInstall Directory - Step 2 of 5");
    titleLabel.setForeground(Color.white);
    JPanel titlePanel = new JPanel();
    titlePanel.setBackground(GuiConstants.PANEL_TITLE_COLOR);
    titlePanel.add(titleLabel);

    userInfoTextArea = new JTextArea(userInfoText, 4, 40);
    userInfoTextArea.setEditable(false);
    userInfoTextArea.setLineWrap(true);
    userInfoTextArea.setWrapStyleWord(true);
    // deriveFont keeps the area's own font family and size and only makes it bold.
    userInfoTextArea.setFont(userInfoTextArea.getFont().deriveFont(Font.BOLD));

    statusInfoTextArea = new JTextArea(statusInfoText, 4, 40);
    statusInfoTextArea.setEditable(false);
    statusInfoTextArea.setLineWrap(true);
    statusInfoTextArea.setWrapStyleWord(true);
    statusInfoTextArea.setFont(statusInfoTextArea.getFont().deriveFont(Font.BOLD));

    directoryTextField = new JTextField(30);
    browseButton = new JButton("Browse");
    // Runs on the event thread, and showOpenDialog blocks there until the modal chooser closes.
    browseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        browse();
      }
    });
    JPanel directoryPanel = new JPanel(new BorderLayout());
    directoryPanel.add("Center", directoryTextField);
    directoryPanel.add("East", browseButton);

    BorderLayout layout = new BorderLayout();
    // Leaves 15 pixels between the instruction, the directory row and the empty label below it.
    layout.setVgap(15);
    JPanel panelCenter = new JPanel(layout);
    panelCenter.add("North", userInfoTextArea);
    panelCenter.add("Center", directoryPanel);
    panelCenter.add("South", new JLabel());
    JPanel panelTop = new JPanel(new BorderLayout());
    // In the North region of another BorderLayout the panel keeps its preferred height instead of
    // stretching to fill the card.
    panelTop.add("North", panelCenter);

    JPanel panelCenter2 = new JPanel(new BorderLayout());
    panelCenter2.add("North", titlePanel);
    panelCenter2.add("Center", panelTop);
    panelCenter2.add("South", statusInfoTextArea);

    getMainPanel().add("Center", panelCenter2);
    addAllBottomButtonsAndControls();
    postVisibleInitialization();
    add(getMainPanel());
    lep.exit(CLASSNAME+"Constructor");
  }

  /**
   * Nothing to initialize once the components are placed.
   */
  void postVisibleInitialization()
  {
  }

  /**
   * Lets the user pick the directory with a directory chooser.
   */
  void browse()
  {
    // The chooser opens in the directory that is currently typed in the field.
    JFileChooser chooser = new JFileChooser(directoryTextField.getText());
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION)
    {
      // Only an approved choice replaces the field; cancelling leaves the typed text unchanged.
      directoryTextField.setText(chooser.getSelectedFile().getAbsolutePath());
    }
  }

  /**
   * Stores the directory, recreates the temp directory and moves to the options card.
   */
  void next()
  {
    // Trimming makes a blank entry count as empty and lets the separator check look at the real
    // last character.
    String directory = directoryTextField.getText().trim();
    if (directory.length() == 0)
    {
      // After the warning the method returns without changing anything, so the wizard stays on
      // step 2.
      JOptionPane.showMessageDialog(getFrame(), "Please type or Browse the Install/UnInstall directory.",
          "Build/390 Installer UnInstaller", JOptionPane.WARNING_MESSAGE);
      return;
    }
    // The install path must end with a separator, see Constants.setInstallPath.
    if (!directory.endsWith(File.separator))
    {
      // For example, on Unix "/opt/b390" becomes "/opt/b390/", and "/opt/b390/" is kept as it is.
      directory += File.separator;
    }
    try
    {
      // The path is stored in the user entry and in Constants before the temp directory is rebuilt
      // and the options card is built. A failure in a later step leaves these values set.
      getFrame().getUserEntry().setUserDirectoryOption(directory);
      Constants.setInstallPath(directory);
      FileManager.getManager().deleteAndcreateTempDirectory();
      // Each successful Next creates a new OptionsPanel and adds it under the OPTIONS_PANEL name.
      OptionsPanel optionsPanel = new OptionsPanel(getFrame());
      getCardsPanel().add(optionsPanel, Constants.OPTIONS_PANEL);
      getCardLayout().show(getCardsPanel(), Constants.OPTIONS_PANEL);
    }
    catch (InstallerException error)
    {
      // The card is not switched here. The GUI tests expect the error to reach the user as a
      // dialog through the log listeners.
      lep.LogException(error);
    }
  }

  /**
   * Move back to the about card.
   */
  void previous()
  {
    getCardLayout().show(getCardsPanel(), Constants.ABOUT_PANEL);
  }

  /**
   * Display help for this panel.
   */
  void help()
  {
    displayHelp(HELP_ANCHOR);
  }

} // end class
