/*
 * Checks how custom and plugin definitions change function lookup. A custom name shadows the
 * engine's ABS in any case. A plugin definition replaces a custom one of the same name. Names
 * whose class is missing or abstract give null. Custom lookups are also expected to build a new
 * instance on each call.
 */
package com.fr.base;

import com.fr.file.FunctionManager;
import com.fr.plugin.ExtraClassManager;
import com.fr.stable.script.Function;
import com.fr.stable.script.FunctionDef;
import com.fr.stable.script.NameSpace;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Registers its functions before the shared name space is built; surefire gives it a JVM of its own.
 */
public class CustomFunctionTest {

    /**
     * Returns the negated argument, so it is easy to tell apart from ABS: 3 gives -3.0.
     */
    public static class Negate implements Function {
        public Object run(Object[] args) {
            return -((Number)args[0]).doubleValue();
        }
    }

    /**
     * Behaves like Negate; only its class shows that the plugin definition won.
     */
    public static class Plugin extends Negate {
    }

    /**
     * Abstract, so it cannot be instantiated.
     */
    public abstract static class Broken implements Function {
    }

    private static NameSpace ns;

    @BeforeClass
    public static void register() {
        FunctionManager custom = FunctionManager.getProviderInstance();
        custom.addFunctionDef(new FunctionDef("abs", Negate.class.getName()));
        custom.addFunctionDef(new FunctionDef("twice", Negate.class.getName()));
        custom.addFunctionDef(new FunctionDef("gone", "com.fr.base.NoSuchFunction"));
        custom.addFunctionDef(new FunctionDef("bad", Broken.class.getName()));
        // Registered in upper case while pluginReplacesCustom looks up lower-case twice, so the
        // replacement is expected to ignore case.
        ExtraClassManager.getInstance().addFunctionDef(new FunctionDef("TWICE", Plugin.class.getName()));
        ns = DefaultNameSpace.getInstance();
    }

    @Test
    public void customWinsOverEngineWithNewInstanceEachLookup() {
        Function abs = ns.getMethod("ABS", null);
        assertEquals(Negate.class, abs.getClass());
        assertEquals(-3.0, abs.run(new Object[]{3}));
        assertNotSame(abs, ns.getMethod("abs", null));
    }

    @Test
    public void pluginReplacesCustom() {
        assertEquals(Plugin.class, ns.getMethod("twice", null).getClass());
    }

    @Test
    public void unfoundClassLeftOutAndUninstantiableGivesNull() {
        assertNull(ns.getMethod("gone", null));
        assertNull(ns.getMethod("bad", null));
    }
}
