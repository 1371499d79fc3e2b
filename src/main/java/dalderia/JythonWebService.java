/*
 * Wraps one Jython interpreter whose stdout and stderr go into string writers; exec runs a script
 * and returns what it printed, storing any exception text followed by stderr for getError.
 */
package dalderia;

import java.io.StringWriter;

import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

public class JythonWebService {

	private PythonInterpreter interp;
	private StringWriter out;
	private StringWriter err;
	private String serror="";

	public JythonWebService(){
	  this.interp = new PythonInterpreter(null, new PySystemState());
	  this.out = new StringWriter();
	  this.err = new StringWriter();
	  this.interp.setOut(this.out);
	  this.interp.setErr(this.err);
	}
	
	public String exec(String script){
		this.serror="";
		// Clearing both buffers first keeps each call's output separate from the last.
		this.out.getBuffer().setLength(0);
		this.err.getBuffer().setLength(0);
		StringBuffer error=new StringBuffer("");
		try{
			this.interp.exec(script);
		}catch(Exception e){
			error.append(e.toString());
		}
	    error.append(this.err.toString());
	    serror=error.toString();
		return this.out.toString();
	}
	
	public String getError(){
		return this.serror;
	}
	
}
