// Stand-in for the platform class.
package com.intellij.psi.codeStyle;

public class CodeStyleSettings {
}
