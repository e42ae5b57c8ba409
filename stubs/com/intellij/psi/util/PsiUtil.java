// Stand-in: only what the project calls.
package com.intellij.psi.util;

import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

public class PsiUtil {
  /** The type argument at the index of a class type that is or extends the named class, else null. */
  public static PsiType substituteTypeParameter(PsiType type, String superClass, int index, boolean invariantOnly) {
    // invariantOnly is ignored, unlike in IntelliJ.
    if (!(type instanceof PsiClassType)) return null;
    PsiClassType classType = (PsiClassType)type;
    if (superClass.equals(classType.resolve().getQualifiedName())) {
      return index < classType.getParameters().length ? classType.getParameters()[index] : null;
    }
    for (PsiClassType superType : classType.getSuperTypes()) {
      PsiType result = substituteTypeParameter(superType, superClass, index, invariantOnly);
      if (result != null) return result;
    }
    return null;
  }
}
