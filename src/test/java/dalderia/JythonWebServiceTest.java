package dalderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JythonWebServiceTest {

	@Test
	public void errorsGiveNoResultAndTheirTextThenAGoodScriptClearsThem() {
		JythonWebService jython = new JythonWebService();
		assertEquals("", jython.exec("print 'a'\nprint 'b'("));
		assertTrue(jython.getError(), jython.getError().contains("SyntaxError"));
		assertEquals("", jython.exec("x = 1/0"));
		assertTrue(jython.getError(), jython.getError().contains("ZeroDivisionError"));
		assertEquals("ok\n", jython.exec("print 'ok'"));
		assertEquals("", jython.getError());
	}

	@Test
	public void eachExecReturnsOnlyItsOwnOutput() {
		JythonWebService jython = new JythonWebService();
		assertEquals("a\n", jython.exec("x = 'b'\nprint 'a'"));
		assertEquals("b\n", jython.exec("print x"));
	}
}
