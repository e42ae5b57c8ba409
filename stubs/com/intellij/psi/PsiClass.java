// Stand-in: only what the project calls.
package com.intellij.psi;

import java.util.Arrays;

public class PsiClass {
  final Class<?> myClass;

  public PsiClass(Class<?> aClass) {
    myClass = aClass;
  }

  /**
   * Nested names use '$', unlike IntelliJ.
   */
  public String getQualifiedName() {
    return myClass.getName();
  }

  public PsiMethod[] getConstructors() {
    return Arrays.stream(myClass.getDeclaredConstructors()).map(PsiMethod::new).toArray(PsiMethod[]::new);
  }
}
