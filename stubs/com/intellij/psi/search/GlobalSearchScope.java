// Stand-in for the platform class.
package com.intellij.psi.search;

public class GlobalSearchScope {
}
