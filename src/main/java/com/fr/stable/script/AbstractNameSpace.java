/*
 * Adds nothing to NameSpace; subclasses implement both lookups.
 */
package com.fr.stable.script;

public abstract class AbstractNameSpace implements NameSpace {
}
