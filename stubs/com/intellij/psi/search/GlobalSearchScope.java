// Stand-in: only what the project calls.
package com.intellij.psi.search;

public class GlobalSearchScope {
}
