// Stand-in: only what the project calls.
package com.intellij.psi.util;

import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

import java.util.Arrays;

public class InheritanceUtil {
  public static boolean isInheritor(PsiType type, String baseClassName) {
    return type instanceof PsiClassType &&
       (baseClassName.equals(((PsiClassType)type).resolve().getQualifiedName()) ||
        Arrays.stream(((PsiClassType)type).getSuperTypes()).anyMatch(superType -> isInheritor(superType, baseClassName)));
  }
}
