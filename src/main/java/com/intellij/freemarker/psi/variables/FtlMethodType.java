/*
 * A function type tied to a Java method. It is built with null parameters and result, and the
 * substitutor is not stored, so it prints as the method followed by " -> null".
 */
package com.intellij.freemarker.psi.variables;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiSubstitutor;

import org.jetbrains.annotations.NotNull;

public class FtlMethodType extends FtlCallableType {
  private final PsiMethod myMethod;

  public FtlMethodType(@NotNull PsiMethod method, @NotNull PsiSubstitutor substitutor) {
    super(false);
    myMethod = method;
  }

  @Override
  public String toString() {
    return myMethod + " -> " + getResultType();
  }
}
