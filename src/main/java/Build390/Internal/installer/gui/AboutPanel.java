package Build390.Internal.installer.gui;

import Build390.Internal.installer.general.GuiConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AboutPanel extends BasicPanel
{
  JLabel      titleLabel;
  JTextArea   userInfoTextArea;
  JTextArea   statusInfoTextArea;
  JList       copyrightList;

  private static final String userInfoText   = "Build390 Installer/UnInstaller will assist you in installing the Build/390 Java Client.";
  private static final String statusInfoText = "Click Cancel to quit Setup.  Click NEXT to continue with Setup.";
  
  public static final String COPYRIGHT1 = "(c) Copyright Sample Vendor Inc. 1999-2006.";
  public static final String COPYRIGHT2 = "All rights reserved.";
  public static final String COPYRIGHT3 = "U.S. Government Users restricted rights";
  public static final String COPYRIGHT4 = "-- Use, duplication or disclosure is subject to restrictions set forth";
  public static final String COPYRIGHT5 = "in GSA ADP Schedule contract with Sample Vendor Inc.";

  private static final String CLASSNAME     = "AboutPanel:";
  /**
   * Passed to displayHelp, which only brings the shared help dialog to the front and does not use
   * the keyword.
   */
  private static final String HELP_ANCHOR   = CLASSNAME;

  /**
   * Primary constructor.
   *
   * @param owner main frame/window
   */
  public AboutPanel(SetupFrame owner)
  {
    // super must run first: it sets lep, which the next line uses, and it builds the main panel
    // used further down.
    super(owner);
    lep.entry(CLASSNAME+"Constructor");
    titleLabel = new JLabel("Welcome to Build390 Installer - Step 1 of 5");
    titleLabel.setForeground(Color.white);
    JPanel titlePanel = new JPanel();
    titlePanel.setBackground(GuiConstants.PANEL_TITLE_COLOR);
    titlePanel.add(titleLabel);

    userInfoTextArea = new JTextArea(userInfoText, 4, 40);
    userInfoTextArea.setEditable(false);
    userInfoTextArea.setLineWrap(true);
    userInfoTextArea.setWrapStyleWord(true);
    Font f1   = userInfoTextArea.getFont();
    Font f1_1 = f1.deriveFont(Font.BOLD);
    userInfoTextArea.setFont(f1_1);

    statusInfoTextArea = new JTextArea(statusInfoText, 4, 40);
    statusInfoTextArea.setEditable(false);
    statusInfoTextArea.setLineWrap(true);
    statusInfoTextArea.setWrapStyleWord(true);
    Font f2   = statusInfoTextArea.getFont();
    Font f2_1 = f2.deriveFont(Font.BOLD);
    statusInfoTextArea.setFont(f2_1);

    copyrightList = new JList();
    DefaultListModel lm = new DefaultListModel();
    lm.addElement(COPYRIGHT1);
    lm.addElement(COPYRIGHT2);
    lm.addElement(COPYRIGHT3);
    lm.addElement(COPYRIGHT4);
    lm.addElement(COPYRIGHT5);
    copyrightList.setModel(lm);
    JScrollPane scroller = new JScrollPane(copyrightList);
    scroller.getViewport().setPreferredSize(new Dimension(256, 76));

    BorderLayout layout = new BorderLayout();
    layout.setVgap(15);
    JPanel panelCenter = new JPanel(layout);
    panelCenter.add("North", userInfoTextArea);
    panelCenter.add("Center", scroller);
    panelCenter.add("South", new JLabel());

    // The outer layout stacks the title, the text-and-list block and the status hint from top to
    // bottom.
    JPanel panelCenter2 = new JPanel(new BorderLayout());
    panelCenter2.add("North", titlePanel);
    panelCenter2.add("Center", panelCenter);
    panelCenter2.add("South", statusInfoTextArea);

    getMainPanel().add("Center", panelCenter2);
    // The buttons must exist before postVisibleInitialization, because getPreviousButton returns
    // null until addAllBottomButtonsAndControls creates them.
    addAllBottomButtonsAndControls();
    postVisibleInitialization();
    add(getMainPanel());
    lep.exit(CLASSNAME+"Constructor");
  }

  /**
   * Required by super class and is a way to perform any initialization once
   * all components have been placed in the panels.
   */
  void postVisibleInitialization()
  {
    getPreviousButton().setEnabled(false);
  }
  
  /**
   * Move to next step in sequence.
   */
  void next() 
  {
      Object[] options = {"Please make sure the  Installing/Uninstalling directories are  ",
                         "NOT USED by other RESOURCES ",
                         "If they are being used, please QUIT the Build/390 Installer Uninstaller",
                         "And restart it  after closing the resources !"};
      
      // The dialog is modal, so the directory panel is built only after the user dismisses the
      // warning.
      JOptionPane.showMessageDialog(getFrame(),options,"Build/390 Installer UnInstaller",
          JOptionPane.WARNING_MESSAGE);
      // A new panel is built on every Next press and registered under the card name that the
      // following show call selects.
      InstallDirectoryPanel installDirPanel = new InstallDirectoryPanel(getFrame());
      getCardsPanel().add(installDirPanel, "Choose Install/UnInstall Directory");
      getCardLayout().show(getCardsPanel(), "Choose Install/UnInstall Directory"); 
  }
  
  /**
   * Required by super class but is not implemented for this panel.
   */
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
