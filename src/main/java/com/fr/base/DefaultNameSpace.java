/*
 * Singleton name space for formula evaluation that resolves variables and functions by name.
 * Variable lookup answers a few fixed keywords and install, environment and licence values
 * directly, then falls back to the current calculation thread's saved variables and its session
 * name space. Function lookup upper-cases the name and checks custom functions from the function
 * manager and plugin extra class manager first, creating a fresh instance per call. After that it
 * checks built-in functions found by scanning com.fr.function class files in a folder or jar, each
 * instantiated once and shared. Both maps are filled once, in the private constructor.
 */
package com.fr.base;

import com.fr.file.FunctionManager;
import com.fr.file.FunctionManagerProvider;
import com.fr.general.GeneralUtils;
import com.fr.general.Inter;
import com.fr.plugin.ExtraClassManager;
import com.fr.script.Calculator;
import com.fr.stable.InterpreterError;
import com.fr.stable.LicUtils;
import com.fr.stable.OperatingSystem;
import com.fr.stable.Primitive;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.script.AbstractNameSpace;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.Function;
import com.fr.stable.script.FunctionDef;
import com.fr.stable.script.NameSpace;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class DefaultNameSpace extends AbstractNameSpace {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference to a
     * half-constructed name space.
     */
    private static volatile NameSpace instance = null;

    /**
     * Built-in functions keyed by upper-cased simple class name; one shared instance per function.
     */
    private Map<String, Function> innerFunctionMap;
    /**
     * Custom function classes keyed by upper-cased definition name; getMethod creates a new
     * instance from the class on each lookup.
     */
    private Map<String, Class> selfFunctionMap;

    public static NameSpace getInstance() {
        if (instance == null) {
            synchronized (DefaultNameSpace.class) {
                if (instance == null) {
                    // The class scan and function-manager reads run here, on the first call only.
                    instance = new DefaultNameSpace();
                }
            }
        }
        return instance;
    }

    private DefaultNameSpace() {
        innerFunctionMap = buildInnerFunctionMap();
        selfFunctionMap = buildSelfFunctionMap();
    }

    /**
     * 获得表达式宏等引用
     */
    @Override
    public Object getVariable(Object var, CalculatorProvider p) {
        if (var instanceof String) {
            String varString = (String)var;
            // Keywords match case-insensitively, so "NULL" or "True" work; any other string, and
            // any non-string, goes on to the thread context.
            if (varString.equalsIgnoreCase("null")) {
                return Primitive.NULL;
            } else if (varString.equalsIgnoreCase("nofilter")) {
                return Primitive.NOFILTER;
            } else if (varString.equalsIgnoreCase("true")) {
                return Boolean.TRUE;
            } else if (varString.equalsIgnoreCase("false")) {
                return Boolean.FALSE;
            } else if ("FR_HOME".equalsIgnoreCase(varString)) {
                return StableUtils.getInstallHome();//安装home
            } else if ("ENV_HOME".equalsIgnoreCase(varString)) {
                return FRContext.getCurrentEnv().getPath();//当前环境路径
            } else if ("lic_PROJECTNAME".equalsIgnoreCase(varString)) {
                return LicUtils.getItemFromLic("PROJECTNAME");//许可证中的项目名
            }

        }
        //调用计算线程的常量
        return resolveFromThreadContext(var, p);

    }

    /**
     * 从 Calculator 中解析上下文环境的参数
     * @param var     常量名 如 $report_Name
     * @param p       计算器
     * @return         返回此参数对应的值
     */
    private Object resolveFromThreadContext(Object var, CalculatorProvider p) {
        Object result = null;
        if(var instanceof String){
            String varStr = var.toString();
            // A leading "$" is dropped, so "$report_Name" is looked up under the key
            // "report_Name".
            if (varStr.startsWith("$")){
                var = varStr.substring(1);
            }
        }
        Map threadMap = Calculator.getSavedVariables();

        if(threadMap != null){
            result = threadMap.get(var);
        }
        //在计算报表中的session中找线程变量的值
        if(result == null){
            NameSpace nameSpace = (NameSpace) Calculator.getSavedSessionNameSpace();
            if(nameSpace != null){
                result = nameSpace.getVariable(var, p);
            }
        }

        return result;
    }

    /**
     *  根据函数名获得函数
     */
    @Override
    public Function getMethod(Object v, CalculatorProvider p) {
        if (!(v instanceof String)) {
            // The message appends the offending value and, when it is non-null, its class.
            throw new InterpreterError(Inter.getLocText("FR-Engine_Function_Name_Should_Not_Be") 
            		+ v + ((v != null) ? (" " + v.getClass()) : ""));
        }
        // Upper-casing makes lookup case-insensitive, matching the upper-cased keys of both maps.
        String name = ((String)v).toUpperCase();

        Class functionClass = selfFunctionMap.get(name);
        // A custom function shadows a built-in one of the same name; if its instantiation fails,
        // null is returned rather than falling back to the built-in.
        if (functionClass != null) { //先看是否是自定义的函数
            try {
                return (Function)functionClass.newInstance();
            } catch (Exception e) {
                FRContext.getLogger().error(e.getMessage(), e);
            }

            return null;
        }

        //如果上述都没有找到，那就找是否是引擎出厂提供的函数
        return innerFunctionMap.get(name);
    }


    private static String[] findClassNamesUnderFilePath(String packagePath) {
        List classNames = new ArrayList();
        // A "!/" marks a jar URL path such as "file:/opt/lib/x.jar!/com/fr/function", split into
        // the jar path and the folder inside it.
        if (packagePath.indexOf("!/") >= 0) {
            String[] sub = packagePath.split("!/");
            // substring(6) strips the "file:/" prefix.
            String path = sub[0].substring(6);
            String packageFolder = sub[1];
            if (!OperatingSystem.isWindows()) {
                // Dropping "file:/" also removes the leading slash of an absolute path, so
                // everywhere but on Windows it is put back.
                path = StringUtils.perfectStart(path, "/");
            }
            try (ZipFile zipFile = new ZipFile(path)) {
                Enumeration enumeration = zipFile.entries();
                while (enumeration.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)enumeration.nextElement();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    String name = entry.getName();
                    // For entry "com/fr/function/SUM.class" with folder "com/fr/function", the
                    // folder length plus one for the slash is cut, giving "SUM.class".
                    if (name.indexOf(packageFolder) >= 0 && name.endsWith(".class")) {
                        classNames.add(name.substring(packageFolder.length() + 1));
                    }
                }
            } catch (IOException e) {
                FRContext.getLogger().error(e.getMessage(), e);
            }
        } else {
            File fileDirectory = new File(packagePath);
            File[] files = fileDirectory.listFiles();
            for (File file : files) {
                String fileName = file.getName();
                // Only direct children of the folder are listed; subfolders are not walked.
                if (fileName.endsWith(".class")) {
                    classNames.add(fileName);
                }
            }
        }
        return (String[])classNames.toArray(new String[classNames.size()]);
    }

    /**
     * 初始化自定义函数名和函数类的对应关系
     */
    private Map<String, Class> buildSelfFunctionMap() {
        Map selfFunMap = new HashMap();
        //从函数管理器中读出所有的函数
        FunctionManagerProvider functionManager = FunctionManager.getProviderInstance();
        // Manager definitions go in first and plugin definitions after, so on a duplicate
        // upper-cased name the plugin class replaces the earlier one.
        int count = functionManager.getFunctionDefCount();
        for (int i = 0; i < count; i++) {
            FunctionDef functionDef = functionManager.getFunctionDef(i);
            String funClassName = functionDef.getClassName();
            try {
                Class clz = GeneralUtils.classForName(funClassName);
                selfFunMap.put(functionDef.getName().toUpperCase(), clz);
            } catch (ClassNotFoundException e) {
                // An unresolvable class is logged and skipped, so the name falls through to the
                // built-in map at lookup time.
                FRContext.getLogger().error("function:" + funClassName + "not found!", e);
            }
        }
        //从插件额外类管理器中读出所有的函数
        FunctionDef[] defs = ExtraClassManager.getInstance().getFunctionDef();
        for (FunctionDef def : defs) {
            String funClassName = def.getClassName();
            try {
                Class clz = GeneralUtils.classForName(funClassName);
                selfFunMap.put(def.getName().toUpperCase(), clz);
            } catch (ClassNotFoundException e) {
                FRContext.getLogger().error("function:" + funClassName + "not found!", e);
            }
        }
        return selfFunMap;
    }

    /**
     * 初始化引擎自带函数名和函数名的对应关系
     */
    private Map<String, Function> buildInnerFunctionMap() {
        Map<String, Function> functionMap = new HashMap<String, Function>();

        String packagePath="com.fr.function";

        // The resource URL's file part may be percent-encoded, for example a space as "%20", so it
        // is decoded before use as a file or jar path.
        String packageDirName = Function.class.getClassLoader().getResource(packagePath.replace('.', '/')).getFile();
        try {
            packageDirName = URLDecoder.decode(packageDirName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            FRContext.getLogger().error(e.getMessage(), e);
        }
        FRContext.getLogger().info("ClassFilePath:" + packageDirName);
        String[] classNames = findClassNamesUnderFilePath(packageDirName);
        for (String temClass : classNames) {
            try {
                // The six characters of ".class" are removed, so "SUM.class" loads
                // "com.fr.function.SUM".
                Class clazz = Class.forName(packagePath + "." + temClass.substring(0, temClass.length() - 6));
                // Only classes implementing Function are instantiated; load and instantiation
                // failures are silently skipped.
                if (StableUtils.classInstanceOf(clazz, Function.class)) {
                    Function innerFunc = (Function)clazz.newInstance();
                    functionMap.put(clazz.getSimpleName().toUpperCase(), innerFunc);
                }
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return functionMap;
    }


    @Override
    public String toString() {
        // Fixed label, the same for every lookup state.
        return "FUNCTION_NAMESPACE";
    }
}
