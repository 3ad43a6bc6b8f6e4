/*
 * Unit tests of the shared name space covering keywords, home folders, licence items, per-thread
 * variables backed by a session name space, engine functions and bad function names. The
 * per-thread context is reset after each test. The install home and environment set in
 * homesAndLicence stay set for later tests.
 */
package com.fr.base;

import com.fr.function.ABS;
import com.fr.script.Calculator;
import com.fr.stable.InterpreterError;
import com.fr.stable.Primitive;
import com.fr.stable.StableUtils;
import com.fr.stable.script.AbstractNameSpace;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.Function;
import com.fr.stable.script.NameSpace;
import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class DefaultNameSpaceTest {

    private final NameSpace ns = DefaultNameSpace.getInstance();

    /**
     * Saved variables and the session name space are per thread, so a value left by one test would
     * be seen by the next test run on the same thread.
     */
    @After
    public void clearContext() {
        Calculator.setSavedVariables(null);
        Calculator.setSavedSessionNameSpace(null);
    }

    @Test
    public void sharedInstance() {
        assertSame(ns, DefaultNameSpace.getInstance());
        assertEquals("FUNCTION_NAMESPACE", ns.toString());
    }

    @Test
    public void keywordsInAnyCaseBeatContextVariables() {
        Map vars = new HashMap();
        // Each key is a keyword spelled in a different case, and all four still resolve to the
        // keyword value, so keywords are checked before saved variables and without regard to
        // case.
        for (String k : new String[]{"Null", "NOFILTER", "True", "false"}) {
            vars.put(k, "context");
        }
        Calculator.setSavedVariables(vars);
        assertSame(Primitive.NULL, ns.getVariable("Null", null));
        assertSame(Primitive.NOFILTER, ns.getVariable("NOFILTER", null));
        assertEquals(Boolean.TRUE, ns.getVariable("True", null));
        assertEquals(Boolean.FALSE, ns.getVariable("false", null));
    }

    @Test
    public void homesAndLicence() {
        StableUtils.setInstallHome("/opt/home");
        FRContext.setCurrentEnv(new Env("/opt/env"));
        assertEquals("/opt/home", ns.getVariable("fr_home", null));
        assertEquals("/opt/env", ns.getVariable("ENV_HOME", null));
        assertNull(ns.getVariable("lic_PROJECTNAME", null));
    }

    @Test
    public void threadVariablesThenSessionNameSpace() throws Exception {
        Map vars = new HashMap();
        vars.put("report_Name", "sales");
        Calculator.setSavedVariables(vars);
        Calculator.setSavedSessionNameSpace(new AbstractNameSpace() {
            public Object getVariable(Object var, CalculatorProvider p) {
                return "user".equals(var) ? "ann" : null;
            }

            public Function getMethod(Object v, CalculatorProvider p) {
                return null;
            }
        });
        // report_Name is found with or without a leading $. user is absent from the map and is
        // answered by the session name space. That name space matches only the bare name, so the $
        // must be removed before asking it.
        assertEquals("sales", ns.getVariable("$report_Name", null));
        assertEquals("sales", ns.getVariable("report_Name", null));
        assertEquals("ann", ns.getVariable("$user", null));
        assertNull(ns.getVariable("unknown", null));

        // Starts as "unset" so that a null read afterwards proves the other thread ran; join also
        // makes its write visible here.
        final Object[] seen = {"unset"};
        Thread other = new Thread(() -> seen[0] = ns.getVariable("report_Name", null));
        other.start();
        other.join();
        assertNull(seen[0]);
    }

    @Test
    public void engineFunctionFromClassesFolder() {
        Function abs = ns.getMethod("abs", null);
        assertTrue(abs instanceof ABS);
        // Engine lookups return the same instance in any case, unlike the new instance per lookup
        // that CustomFunctionTest expects for custom functions.
        assertSame(abs, ns.getMethod("ABS", null));
        assertEquals(2.5, abs.run(new Object[]{-2.5}));
        assertNull(ns.getMethod("nosuch", null));
    }

    @Test
    public void nameThatIsNotAStringThrows() {
        try {
            ns.getMethod(5, null);
            fail();
        } catch (InterpreterError e) {
            assertEquals("Function name should not be: 5 class java.lang.Integer", e.getMessage());
        }
        try {
            // With null there is no class to report, so the expected message ends at "null".
            ns.getMethod(null, null);
            fail();
        } catch (InterpreterError e) {
            assertEquals("Function name should not be: null", e.getMessage());
        }
    }
}
