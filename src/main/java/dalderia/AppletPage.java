package dalderia;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Stands in for the browser's applet plug-in, which no longer runs on Java 17:
 * hosts MainAppletInline with the parameters of the example page that a visitor
 * who is not a member gets, starts it and shows it in a window.
 */
public class AppletPage {

	public static void main(String[] args) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("input", "print &quote;Hello&quote;&newline;for i in range(3):&newline;    print i");
		params.put("control", "edit");
		params.put("fontsize", "14");

		MainAppletInline applet = new MainAppletInline();
		applet.setStub(stub(params));
		applet.init();
		applet.start();

		JFrame frame = new JFrame("DaldeRia");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		frame.setSize(600, 200);
		frame.setVisible(true);
	}

	static AppletStub stub(final Map<String, String> params) {
		return new AppletStub() {
			public boolean isActive() {
				return true;
			}
			public URL getDocumentBase() {
				return null;
			}
			public URL getCodeBase() {
				return null;
			}
			public String getParameter(String name) {
				return params.get(name);
			}
			public AppletContext getAppletContext() {
				return null;
			}
			public void appletResize(int width, int height) {
			}
		};
	}
}
