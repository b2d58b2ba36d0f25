package Build390.Internal.installer.gui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the wizard in this JVM from an installer home and drives it as a user
 * would, pressing buttons on the event thread and answering the option panes.
 */
public final class Wizard {

	/** Points user.dir at the home before any installer class loads, then starts as main does. */
	public static void start(File home) throws Exception {
		System.setProperty("user.dir", home.getAbsolutePath());
		new SetupGUI(new String[] {"PLATFORM=LINUX", "TYPE=CLIENT"});
	}

	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	public static void waitUntil(String what, BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			if (onEdt(() -> condition.getAsBoolean())) return;
		}
		fail("timed out waiting for " + what);
	}

	public static SetupFrame frame() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof SetupFrame && f.isDisplayable()) return (SetupFrame) f;
		}
		return null;
	}

	/** The card shown. */
	public static BasicPanel card() {
		for (Component c : frame().getCards().getComponents()) {
			if (c.isVisible()) return (BasicPanel) c;
		}
		return null;
	}

	public static <T extends Component> T find(Container in, Class<T> type, String text) {
		for (Component c : allOf(in)) {
			if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
		}
		return null;
	}

	/** The title bar text of the card shown, "... Step N of 5". */
	public static String title() throws Exception {
		return onEdt(() -> titleOf(card()));
	}

	private static String titleOf(Container card) {
		for (Component c : allOf(card)) {
			if (c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(" of 5")) return ((JLabel) c).getText();
		}
		return null;
	}

	public static void waitForStep(int step) throws Exception {
		waitUntil("step " + step, () -> String.valueOf(titleOf(card())).contains("Step " + step + " of 5"));
	}

	public static AbstractButton button(String text) throws Exception {
		return onEdt(() -> find(card(), AbstractButton.class, text));
	}

	/** Waits until the card shown lets the user go on, as step 4 does when its work is done. */
	public static void waitForNextEnabled() throws Exception {
		waitUntil("Next", () -> find(card(), AbstractButton.class, "Next").isEnabled());
	}

	/** The showing window of the type, or null. */
	public static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) return type.cast(w);
		}
		return null;
	}

	/** Presses a button of the card shown without waiting, as dialogs may follow. */
	public static void click(String text) throws Exception {
		AbstractButton button = button(text);
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Waits for a showing dialog that holds a component of the type, and returns that component. */
	public static <T extends Component> T waitForDialogWith(Class<T> type) throws Exception {
		AtomicReference<T> found = new AtomicReference<>();
		waitUntil("a dialog with a " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) found.set(find((JDialog) w, type, null));
				if (found.get() != null) return true;
			}
			return false;
		});
		return found.get();
	}

	/** Waits for an option pane, presses its button and returns the pane's message. */
	public static String answer(String buttonText) throws Exception {
		JOptionPane pane = waitForDialogWith(JOptionPane.class);
		Window dialog = SwingUtilities.getWindowAncestor(pane);
		String message = onEdt(() -> {
			Object m = pane.getMessage();
			return m instanceof Object[] ? String.join("\n", Arrays.stream((Object[]) m).map(String::valueOf).toArray(String[]::new)) : String.valueOf(m);
		});
		AbstractButton button = onEdt(() -> find(pane, AbstractButton.class, buttonText));
		SwingUtilities.invokeLater(button::doClick);
		waitUntil("the dialog to close", () -> !dialog.isShowing());
		return message;
	}

	/** Steps 1 and 2: from the about card to the options card of a directory. */
	public static void toOptions(File installDir) throws Exception {
		click("Next");
		answer("OK");
		waitForStep(2);
		typeDirectoryAndNext(installDir);
		waitForStep(3);
	}

	public static void typeDirectoryAndNext(File installDir) throws Exception {
		onEdt(() -> {
			find(card(), JTextField.class, null).setText(installDir.getPath());
			return null;
		});
		click("Next");
	}

	public static JRadioButton radio(String textStart) throws Exception {
		return onEdt(() -> {
			for (Component c : allOf(card())) {
				if (c instanceof JRadioButton && ((JRadioButton) c).getText().startsWith(textStart)) return (JRadioButton) c;
			}
			return null;
		});
	}

	/** Chooses an option on step 3 and returns the description shown. */
	public static String choose(String textStart) throws Exception {
		JRadioButton radio = radio(textStart);
		SwingUtilities.invokeLater(radio::doClick);
		String description = answer("OK");
		assertTrue(button("Next").isEnabled());
		return description;
	}

	private static List<Component> allOf(Container in) {
		List<Component> all = new ArrayList<>();
		for (Component c : in.getComponents()) {
			all.add(c);
			if (c instanceof Container) all.addAll(allOf((Container) c));
		}
		return all;
	}
}
