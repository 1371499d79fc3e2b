/*
 * Static shared settings; the applet may replace globalFont before its GUI reads it.
 */
package dalderia;

import java.awt.Font;

public class SetEnv {

	public static Font globalFont=new Font("Monospaced",Font.BOLD,16);
	public static String outputStringPy="";
   
}
