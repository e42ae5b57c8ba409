// Stand-in: only what the project calls.
package com.intellij.psi;

public class PsiSubstitutor {
  public static final PsiSubstitutor EMPTY = new PsiSubstitutor();
}
