// Stand-in: only what the project calls.
package com.intellij.psi.codeStyle;

public class CodeStyleSettings {
}
