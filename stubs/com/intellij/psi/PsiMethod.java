// Stand-in: only what the project calls.
package com.intellij.psi;

import java.lang.reflect.Executable;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class PsiMethod {
  private final Executable myMethod;

  public PsiMethod(Executable method) {
    myMethod = method;
  }

  /**
   * 'packageLocal' is never true here, unlike IntelliJ.
   */
  public boolean hasModifierProperty(String name) {
    return Arrays.asList(Modifier.toString(myMethod.getModifiers()).split(" ")).contains(name);
  }

  public String toString() {
    return myMethod.toString();
  }
}
