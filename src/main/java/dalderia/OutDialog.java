/*
 * Provides a modal, resizable output window holding a read-only scrolling text area and an Exit
 * button. Callers fill it with setText and show it with setVisible(true), which blocks the caller
 * until the dialog is closed.
 */
package dalderia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

@SuppressWarnings("serial")
public class OutDialog extends JDialog {

	 private JButton closeButton;
     private JTextArea jtAreaOutput;

     public OutDialog(final JComponent win) {
    	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Output");
        setModal( true );
        setResizable(true);
        Dimension res =Toolkit.getDefaultToolkit().getScreenSize();
        // The default 580 by 380 is clamped to the screen, so on a 1024 by 300 screen the dialog
        // is 580 by 300.
        Dimension size=new Dimension(Math.min(580,res.width) ,Math.min(380,res.height));
        setSize(size);
        JPanel lowerPanel = new JPanel();
        lowerPanel.setPreferredSize(new Dimension(580, 35));
        
        jtAreaOutput = new JTextArea(5,20);        
        jtAreaOutput.setEditable(false);
        JScrollPane scrollingArea = new JScrollPane(jtAreaOutput);
        
        closeButton = new JButton();
        closeButton.setText("Exit");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Exit hides and disposes the dialog; it can still be shown again later, because
                // setVisible recreates its native resources.
                setVisible(false);
                dispose();
            }
          });
        lowerPanel.add(closeButton,null);
        getContentPane().add(scrollingArea, BorderLayout.CENTER);
        getContentPane().add(lowerPanel, BorderLayout.SOUTH);
     }
    
    public void setText(String text){
    	jtAreaOutput.setText(text);
    } 	
}
