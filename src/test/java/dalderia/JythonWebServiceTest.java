/*
 * Checks JythonWebService.exec through its return value and getError. A failing script returns
 * empty output and puts the Python exception name in the error, which the next good run clears.
 * Variables persist between calls on one instance.
 */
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
	public void eachExecReturnsOnlyItsOwnOutputAndErrorsEvenBesideAnotherService() {
		JythonWebService jython = new JythonWebService();
		JythonWebService other = new JythonWebService();
		// Text written to stderr goes to getError rather than the returned output, and the x bound
		// here is read by the next exec.
		assertEquals("a\n", jython.exec("import sys\nsys.stderr.write('e')\nx = 'b'\nprint 'a'"));
		assertEquals("e", jython.getError());
		assertEquals("b\n", jython.exec("print x"));
		assertEquals("", jython.getError());
		assertEquals("c\n", other.exec("print 'c'"));
	}
}
