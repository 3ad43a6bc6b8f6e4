/*
 * Checks, with ABS loaded from a jar, that a mixed-case engine function name resolves to an ABS
 * instance that turns -4 into 4.0.
 */
package com.fr.base;

import com.fr.function.ABS;
import com.fr.stable.script.Function;
import org.junit.Test;

import static org.junit.Assert.*;

public class DefaultNameSpaceIT {

    @Test
    public void engineFunctionFromInsideTheJar() {
        assertTrue(ABS.class.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith(".jar"));
        Function abs = DefaultNameSpace.getInstance().getMethod("Abs", null);
        assertTrue(abs instanceof ABS);
        assertEquals(4.0, abs.run(new Object[]{-4}));
    }
}
