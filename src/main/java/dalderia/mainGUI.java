/*
 * Puts an RSyntaxTextArea with Python highlighting inside a scroll pane that fills a BorderLayout
 * panel. The constructor flag decides whether line numbers show, and the getters give callers both
 * parts.
 */
package dalderia;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;

@SuppressWarnings("serial")
public class mainGUI extends JPanel {

	private RSyntaxTextArea editor;
	private RTextScrollPane scrollPane;

	public mainGUI(boolean lineNumbers) {
		super(new BorderLayout());
		editor = new RSyntaxTextArea();
		editor.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_PYTHON);
		// The font is read once here, so a later reassignment of SetEnv.globalFont leaves this
		// editor's font unchanged.
		editor.setFont(SetEnv.globalFont);
		scrollPane = new RTextScrollPane(editor, lineNumbers);
		add(scrollPane, BorderLayout.CENTER);
	}

	public RSyntaxTextArea getEditor() {
		return editor;
	}

	public RTextScrollPane getScrollPane() {
		return scrollPane;
	}
}
