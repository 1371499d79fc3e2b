/*
 * Drives MainAppletInline through AppletPage.stub parameters and Swing clicks, then polls with
 * MainTest.until because Run is clicked through invokeLater and its results appear later. A
 * control value holding "member" allows running, and "edit" makes the editor editable. Input
 * arrives with &quote; and &newline; escapes that the applet decodes. The helpers find the editor,
 * the console and any showing window that holds a given component, so dialogs can be read and
 * closed.
 */
package dalderia;

import static dalderia.MainTest.find;
import static dalderia.MainTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.Test;

public class MainAppletInlineTest {

	private static MainAppletInline applet(String input, String control) {
		// Map.of rejects null values, so both arguments must be non-null.
		return applet(Map.of("input", input, "control", control));
	}

	private static MainAppletInline applet(Map<String, String> params) {
		MainAppletInline applet = new MainAppletInline();
		// Only init is called, never start, so these tests use just what init builds.
		applet.setStub(AppletPage.stub(params));
		applet.init();
		return applet;
	}

	private static RSyntaxTextArea editor(MainAppletInline applet) {
		return find(applet, RSyntaxTextArea.class, null);
	}

	private static JTextArea console(MainAppletInline applet) {
		// The console is the text area in the scroll pane on the right of the first JSplitPane
		// found depth-first; any other layout makes these casts throw ClassCastException.
		return (JTextArea) ((JScrollPane) find(applet, JSplitPane.class, null).getRightComponent()).getViewport().getView();
	}

	private static void run(MainAppletInline applet) {
		// The click is queued on the event thread and not awaited, so callers must poll for its
		// effects.
		SwingUtilities.invokeLater(find(applet, JButton.class, "Run")::doClick);
	}

	private static Window shown(Class<? extends Component> content) throws InterruptedException {
		// Waits up to 60 seconds (600 polls of 100 ms) for a matching window, then looks it up
		// once more to return it.
		until(() -> showing(content) != null);
		return showing(content);
	}

	private static Window showing(Class<? extends Component> content) {
		for (Window w : Window.getWindows()) {
			// A window matches if it is of the type itself, as an OutDialog is, or contains one,
			// as a dialog contains its JOptionPane.
			if (w.isShowing() && (content.isInstance(w) || find(w, content, null) != null)) return w;
		}
		return null;
	}

	private static String closeMessage() throws Exception {
		Window dialog = shown(JOptionPane.class);
		String message = (String) find(dialog, JOptionPane.class, null).getMessage();
		// invokeAndWait makes sure the dialog has been dismissed before the message is returned
		// and the test goes on.
		SwingUtilities.invokeAndWait(find(dialog, JButton.class, "OK")::doClick);
		return message;
	}

	@Test
	public void memberShortOutputStaysInlineAndLongerOutputGoesToTheDialog() throws Exception {
		final MainAppletInline applet = applet("print 'hi'", "edit member");
		assertTrue(editor(applet).isEditable());
		run(applet);
		until(() -> console(applet).getText().equals("hi\n"));
		// One short line stays in the inline console, and no OutDialog appears.
		assertNull(showing(OutDialog.class));

		SwingUtilities.invokeAndWait(() -> editor(applet).setText("for i in range(3): print i"));
		run(applet);
		Window out = shown(OutDialog.class);
		assertEquals("0\n1\n2\n", find(out, JTextArea.class, null).getText());
		SwingUtilities.invokeAndWait(find(out, JButton.class, "Exit")::doClick);
		assertFalse(out.isShowing());
		// Leaving the dialog through Exit ends with an empty inline console.
		until(() -> console(applet).getText().isEmpty());
	}

	@Test
	public void pythonErrorShowsTheErrorDialog() throws Exception {
		MainAppletInline applet = applet("print undefined_name", "edit member");
		run(applet);
		assertTrue(closeMessage().contains("NameError: name 'undefined_name' is not defined"));
	}

	@Test
	public void nonMemberCannotRun() throws Exception {
		MainAppletInline applet = applet("print 'hi'", "edit");
		run(applet);
		assertEquals("Non-members cannot run this example!", closeMessage());
		// Nothing signals that no run happened, so a fixed two-second wait gives a wrongly started
		// run time to print.
		Thread.sleep(2000);
		assertEquals("", console(applet).getText());
	}

	@Test
	public void withoutEditTheDecodedInputIsReadOnly() {
		MainAppletInline applet = applet("print &quote;a&quote;&newline;print 2", "member");
		assertEquals("print \"a\"\nprint 2", editor(applet).getText());
		assertFalse(editor(applet).isEditable());
	}

	@Test
	public void withoutInputOrControlTheAppletStillShowsAnEmptyReadOnlyEditor() {
		MainAppletInline applet = applet(Map.of());
		assertEquals("", editor(applet).getText());
		assertFalse(editor(applet).isEditable());
	}

	@Test
	public void eval1PrintsTheLastScriptRunAndItsOutput() throws Exception {
		final MainAppletInline applet = applet("print 'hi'", "edit member");
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush sends each println straight into the buffer, so the captured text is complete
		// when checked.
		System.setOut(new PrintStream(printed, true));
		try {
			applet.eval1();
			run(applet);
			until(() -> console(applet).getText().equals("hi\n"));
			// Drops what the first eval1 printed before any run, so only the call after running is
			// compared.
			printed.reset();
			applet.eval1();
		} finally {
			System.setOut(stdout);
		}
		// The second eval1 prints the script, its output "hi\n" and then an empty line.
		assertEquals("print 'hi'\nhi\n\n", printed.toString());
	}
}
