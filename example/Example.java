/*
 * Sets the environment folder, install home, one custom function and this thread's saved
 * variables, then prints what the shared name space returns for names, two functions and a
 * function name that is not a string.
 */
import com.fr.base.DefaultNameSpace;
import com.fr.base.Env;
import com.fr.base.FRContext;
import com.fr.file.FunctionManager;
import com.fr.script.Calculator;
import com.fr.stable.InterpreterError;
import com.fr.stable.StableUtils;
import com.fr.stable.script.FunctionDef;
import com.fr.stable.script.NameSpace;

import java.util.Collections;

/**
 * A caller of the name space: it sets its environment, registers a function, saves a variable
 * and asks the name space what names mean.
 */
public class Example {

    public static void main(String[] args) {
        FRContext.setCurrentEnv(new Env("/srv/reports/env"));
        StableUtils.setInstallHome("/srv/reports");
        // All setup comes before getInstance, as in CustomFunctionTest; MAGNITUDE points at the
        // ABS class, so magnitude(-3) should print 3.0.
        FunctionManager.getProviderInstance().addFunctionDef(new FunctionDef("MAGNITUDE", "com.fr.function.ABS"));
        // Saved variables are held per thread, so only lookups made on this main thread see this
        // map.
        Calculator.setSavedVariables(Collections.singletonMap("report_Name", "Monthly sales"));

        NameSpace ns = DefaultNameSpace.getInstance();
        System.out.println(ns + " answers:");
        // Keywords match in any case, so this prints the NOFILTER constant.
        System.out.println("NoFilter        = " + ns.getVariable("NoFilter", null));
        System.out.println("FR_HOME         = " + ns.getVariable("FR_HOME", null));
        System.out.println("ENV_HOME        = " + ns.getVariable("ENV_HOME", null));
        System.out.println("lic_PROJECTNAME = " + ns.getVariable("lic_PROJECTNAME", null));
        System.out.println("$report_Name    = " + ns.getVariable("$report_Name", null));
        System.out.println("abs(-7.5)       = " + ns.getMethod("abs", null).run(new Object[]{-7.5}));
        System.out.println("magnitude(-3)   = " + ns.getMethod("magnitude", null).run(new Object[]{-3}));
        try {
            // 42 is an Integer, not a String, so an InterpreterError is expected.
            ns.getMethod(42, null);
        } catch (InterpreterError e) {
            System.out.println("getMethod(42)   : " + e.getMessage());
        }
    }
}
