/*
 * Runs a desktop window with an editor tab and an output tab around one shared Jython wrapper. Run
 * passes the editor text to eval, which executes it on a new thread while holding the wrapper's
 * lock, then posts error text followed by output to the console and selects the Output tab. Reload
 * clears the console and goes back to the Editor tab. createGUI must run before the frame adds
 * jtab.
 */
package dalderia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class Main {

	private static JTabbedPane  jtab;
    private static  mainGUI maingui;
    private static  JTextArea jconsole;    
    private static JythonWebService jython;
    
    public static void main(String[] args) {

    	jython = new JythonWebService();
 
        JButton button = new JButton("Run");
        JButton reload = new JButton("Reload");

        button.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
            	String s=maingui.getEditor().getText();
            	eval(s);
            }
        });

        reload.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                       	jconsole.setText("");
                  		jtab.setSelectedIndex(0);                        	
            }
        });

        JFrame frame = new JFrame("DaldeRia");
        frame.setPreferredSize(new Dimension(500,500));
        
        // createGUI sets jtab, jconsole and maingui, which the frame and both button listeners
        // rely on.
        createGUI();
        frame.add(jtab, BorderLayout.CENTER);
        frame.add(button, BorderLayout.NORTH);
        frame.add(reload, BorderLayout.SOUTH);        

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
	

	private static void ErrorMessage(String a) {
		JOptionPane.showMessageDialog(null, a, "Error", JOptionPane.ERROR_MESSAGE);
	}

  public static void eval(final String s) {
    final Thread t =
      new Thread() {
         public void run() {
           // Locking the shared wrapper stops two quick Run presses from interleaving; exec resets
           // its buffers, so one run could otherwise clear the other's output before getError is
           // read.
           synchronized (jython) {
            String out=jython.exec(s);
            String err=jython.getError();
            // Error text comes first, so an exception appears above whatever the script printed
            // before it failed.
            final String text=err+out;
            // Swing components are changed on the event thread; index 1 is the Output tab, added
            // second in createGUI.
            SwingUtilities.invokeLater(new Runnable() { public void run() {
         	jconsole.setText(text);
      		jtab.setSelectedIndex(1);        	
            }});
           }
         }
      };
    t.start();
  }

	public static void createGUI() {

		   jconsole = new JTextArea();
	       jconsole.setFont(SetEnv.globalFont);
           JScrollPane scrollingArea = new JScrollPane(jconsole);
  		   
	       maingui=new mainGUI(true);

	       jtab=new JTabbedPane();
           jtab.addTab("Editor", maingui);
           jtab.addTab("Output", scrollingArea);

	}

}
