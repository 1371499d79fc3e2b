/*
 * Shares the find and until helpers and runs an end-to-end test of the window that Main.main
 * opens. find searches the component tree depth-first, and until polls every 100 ms for up to 60
 * seconds before failing. The test checks that Run shows output on the second tab, that variables
 * survive between runs, and that Reload clears the console and returns to the first tab.
 */
package dalderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.Test;

public class MainTest {

	static <T extends Component> T find(Container parent, Class<T> type, String text) {
		for (Component c : parent.getComponents()) {
			// A non-null text casts the match to AbstractButton, so text matching works only for
			// button types; any other type throws ClassCastException.
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			// A container that matches is returned before its children are searched.
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			if (condition.getAsBoolean()) return;
			Thread.sleep(100);
		}
		fail("timed out");
	}

	@Test
	public void runShowsOutputOrErrorAndReloadGoesBackToTheEditor() throws Exception {
		Main.main(new String[0]);
		Frame frame = null;
		for (Frame f : Frame.getFrames()) {
			// If several frames carry this title, the last one listed is used.
			if ("DaldeRia".equals(f.getTitle())) frame = f;
		}
		final JTabbedPane tabs = find(frame, JTabbedPane.class, null);
		final RSyntaxTextArea editor = find(frame, RSyntaxTextArea.class, null);
		final JTextArea console = (JTextArea) ((JScrollPane) tabs.getComponentAt(1)).getViewport().getView();
		JButton run = find(frame, JButton.class, "Run");
		JButton reload = find(frame, JButton.class, "Reload");

		SwingUtilities.invokeAndWait(() -> editor.setText("x = 6\nprint 'sum', x * 7\nprint 'done'"));
		SwingUtilities.invokeAndWait(run::doClick);
		until(() -> tabs.getSelectedIndex() == 1);
		assertEquals("sum 42\ndone\n", console.getText());

		SwingUtilities.invokeAndWait(() -> editor.setText("print x\nprint undefined_name"));
		SwingUtilities.invokeAndWait(run::doClick);
		until(() -> console.getText().contains("NameError: name 'undefined_name' is not defined"));
		// x from the previous run still prints 6, and it comes after the NameError text in the
		// console.
		assertTrue(console.getText(), console.getText().endsWith("6\n"));

		SwingUtilities.invokeAndWait(reload::doClick);
		assertEquals("", console.getText());
		assertEquals(0, tabs.getSelectedIndex());
	}
}
