/*
 * Read-only view of function definitions, read by index from zero up to the count.
 */
package com.fr.file;

import com.fr.stable.script.FunctionDef;

public interface FunctionManagerProvider {

    int getFunctionDefCount();

    FunctionDef getFunctionDef(int index);
}
