package dalderia;

import java.io.StringWriter;
import java.io.Writer;

import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

public class JythonWebService {

	private PythonInterpreter interp;
	private Writer out;
	private Writer err;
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
		((StringWriter)this.out).getBuffer().setLength(0);
		((StringWriter)this.err).getBuffer().setLength(0);
		StringBuffer results=new StringBuffer("");
		StringBuffer error=new StringBuffer("");
		try{
			this.interp.exec(script);
		}catch(Exception e){
			error.append(e.toString());
		}
	    results.append(this.out.toString());
	    error.append(this.err.toString());
	    serror=error.toString();
		return results.toString();
	}
	
	public String getError(){
		return this.serror;
	}
	
}
