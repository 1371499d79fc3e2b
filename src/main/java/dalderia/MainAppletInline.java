/*
 * Embeds a code snippet taken from page parameters in an applet, beside an inline output pane and
 * a Run button. init reads the parameters, decodes the snippet, counts its lines and builds the
 * GUI on the event thread. Run copies the editor text into outText and calls eval, which runs it
 * with a fresh Jython wrapper on a background thread. Errors go to a dialog; output no longer than
 * the snippet shows inline, and longer output goes to a modal OutDialog.
 */
package dalderia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class MainAppletInline extends JApplet{

	    private static final long serialVersionUID = 1L;
	    private  JSplitPane jsplit;
	    private  mainGUI maingui;    
	    private int asize=500;
	    private String input="";
	    /**
	     * Matched as substrings: "edit" makes the editor editable with a green border, "member"
	     * allows running.
	     */
	    private String control="none";
	    private int fontsize=12;
	    /**
	     * Line count of the decoded snippet, used by eval as the limit for inline output; an empty
	     * snippet still counts as 1, since split returns one empty element.
	     */
	    private int nrlines=1;
	    private JTextArea jconsole;
	    private String eol= "\n";
	    private JythonWebService jython;
	    /**
	     * Script text to run, copied from the editor on each Run click.
	     */
	    private String outText="";
	    private OutDialog daOut;
	    private JButton jrun;   
	    private boolean editMode;
	    private final Color cborder = new Color(66,194,70);
	    private Thread trun;

       @Override
       public void init() {
    	   
    	editMode=false;

        String paramSize = getParameter("asize");
        // An unparsable value is ignored and the default 500 stays.
        if(paramSize!=null) try {
			this.asize = Integer.parseInt(paramSize);
		} catch (NumberFormatException e) {
			
		}
        
        if(getParameter("input")!=null) this.input = getParameter("input");
        // The snippet arrives with newlines and double quotes encoded as markers, decoded before
        // lines are counted; "a=1&newline;print a" becomes two lines, so nrlines is 2.
        this.input = this.input.replace("&newline;", "\n");
        this.input = this.input.replace("&quote;", "\"");
        String lines[]= this.input.split(this.eol);
        this.nrlines =  lines.length; 
        this.outText="";
        this.jython=new JythonWebService();
        
        if(getParameter("control")!=null) this.control=getParameter("control");
        if (this.control.indexOf("edit")>-1){
    	   this.editMode=true;
        }
        
        String fontsize = getParameter("fontsize");
        // A valid size swaps the shared font for a bold one of the same family; this must happen
        // before createGUI reads SetEnv.globalFont. An invalid value leaves both unchanged.
        if(fontsize!=null) try {
			this.fontsize = Integer.parseInt(fontsize);
			String name=SetEnv.globalFont.getFamily();
			SetEnv.globalFont=new Font(name, Font.BOLD, this.fontsize);
		} catch (NumberFormatException e) {
			
		}
     
        try {
               // invokeAndWait builds the components on the event thread and blocks until done, so
               // init returns with the GUI in place; a failure is only logged.
               SwingUtilities.invokeAndWait(new Runnable() {
                     public void run() {
                          createGUI();
                     }
               });
        } catch (Exception e) {
        	System.err.println("createGUI didn't complete successfully");
        }
    }

   public void createGUI(){

		   jconsole = new JTextArea();
	       jconsole.setEditable(false);
	       jconsole.setBorder(BorderFactory.createEmptyBorder());
	       jconsole.setFont(SetEnv.globalFont);
           JScrollPane scrollingArea = new JScrollPane(jconsole);
           scrollingArea.getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));
           scrollingArea.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 10));
           
	       // Created hidden once and reused; eval sets its text and visibility on each run.
	       daOut=new OutDialog(jconsole);
           daOut.setVisible(false);
           
	       maingui=new mainGUI(false);
	       // By default the snippet looks like static text: read-only, no current-line highlight,
	       // no scrollbars or borders; edit mode turns editing back on below.
	       maingui.getEditor().setHighlightCurrentLine(false);
	       maingui.getEditor().setEditable(false);
	       maingui.setBorder(BorderFactory.createEmptyBorder());
           maingui.getScrollPane().setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
           maingui.getScrollPane().setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);           
           maingui.getScrollPane().setBorder(BorderFactory.createEmptyBorder());	       
	       
           this.jsplit= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                         maingui, scrollingArea);
           jsplit.setBorder(BorderFactory.createEmptyBorder());
           if (this.editMode){
            maingui.getEditor().setEditable(true);
            jsplit.setBorder(BorderFactory.createLineBorder(this.cborder));
            maingui.setBorder(BorderFactory.createLineBorder(this.cborder));           
           }
           jsplit.setBackground(Color.white);
           // The editor side keeps 60% of the width and of any extra space gained on resize.
           jsplit.setResizeWeight(0.6);
           jsplit.setDividerLocation(0.6);
           jsplit.setDividerSize(4);
           maingui.getEditor().setText(this.input);
           jconsole.setText("");
           add(this.jsplit, BorderLayout.CENTER);
           
           jrun= new JButton("Run");
           jrun.setOpaque(true);
           jrun.setBackground(new Color(197, 237, 250));
           // Without the member flag the button is red, and clicking it only shows an error
           // dialog.
           if(this.control.indexOf("member")==-1) {
        	   jrun.setBackground(new Color(245, 172, 172));
           }
           jrun.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
            	   if(MainAppletInline.this.control.indexOf("member")>-1) {
                     MainAppletInline.this.outText=MainAppletInline.this.maingui.getEditor().getText();
                     MainAppletInline.this.eval();
            	   }else {
            		   MainAppletInline.this.ErrorMessage("Non-members cannot run this example!"); 
            	   }
               }
            });
        add(this.jrun, BorderLayout.EAST);
     }

	    
	private void ErrorMessage(String a) {
		JOptionPane.showMessageDialog(null, a, "Error", JOptionPane.ERROR_MESSAGE);
	}

    /**
     * Runs outText on the calling thread with the current wrapper and prints the script and its
     * output to standard output; the error text is fetched but not used.
     */
    public void eval1(){
    	String sout=jython.exec(this.outText);
    	jython.getError();
    	System.out.println(this.outText);
    	System.out.println(sout);
    }

    public void eval(){
    	     this.trun = new Thread() {
                  public void run() {
                  	// Each run swaps in a new wrapper with its own interpreter, so variables from
                  	// an earlier run are not kept.
                  	JythonWebService jython = MainAppletInline.this.jython = new JythonWebService();
        			try {
        	            final String sout=jython.exec(MainAppletInline.this.outText);
        	            final String erro=jython.getError();
        	            SwingUtilities.invokeLater(new Runnable() { public void run() {
        	            // Error text longer than one character takes precedence, and the output is
        	            // then not shown at all.
        	            if (erro.length()>1) {
        	            	ErrorMessage(erro);
        	            }else{
        	            // short output stays inline, longer output goes to the dialog
        	            String lines[]= sout.split(MainAppletInline.this.eol);
        	            int outlines =  lines.length;
        	            // A 3-line snippet that prints 3 lines stays inline; printing 4 lines
        	            // opens the modal dialog and clears the inline pane. Trailing empty lines
        	            // are dropped by split and do not count.
        	            if (outlines <= MainAppletInline.this.nrlines ){
        	              MainAppletInline.this.jconsole.setText(sout);
        	              MainAppletInline.this.daOut.setText("");
        	              MainAppletInline.this.daOut.setVisible(false);	
        	            }else{
        	              MainAppletInline.this.daOut.setText(sout);
        	              MainAppletInline.this.daOut.setVisible(true);
                          MainAppletInline.this.jconsole.setText("");
        	            }
        	            }
        	            }});

        	        } catch (Exception ie) {
        	        	// Catches failures outside exec, which already captures script exceptions
        	        	// itself.
        	        	ErrorMessage(ie.toString());
        	        }
                  }
               };
             this.trun.start();
       }

}
