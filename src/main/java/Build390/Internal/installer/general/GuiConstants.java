/*
 * Shared panel colours: the look-and-feel control background, a fixed RGB colour for titles, and
 * red for messages.
 */
package Build390.Internal.installer.general;

import java.awt.Color;

import javax.swing.UIManager;

public final class GuiConstants {
	public static final Color ColorGeneralBackground = UIManager.getDefaults().getColor("control");
	public static final Color PANEL_TITLE_COLOR=new Color(128,128,255);
	public static final Color MESSAGE_COLOR=Color.red;
}
