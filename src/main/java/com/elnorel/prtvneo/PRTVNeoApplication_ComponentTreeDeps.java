/*
 * Declares an empty final class with no declared members.
 */
package com.elnorel.prtvneo;

public final class PRTVNeoApplication_ComponentTreeDeps {
}
