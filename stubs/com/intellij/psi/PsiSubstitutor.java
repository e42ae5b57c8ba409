// Stand-in for the platform class.
package com.intellij.psi;

public class PsiSubstitutor {
  public static final PsiSubstitutor EMPTY = new PsiSubstitutor();
}
