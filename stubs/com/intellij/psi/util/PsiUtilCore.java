// Stand-in: only what the project calls.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class PsiUtilCore {
  public static IElementType getElementType(PsiElement element) {
    return element == null ? null : element.getNode().getElementType();
  }
}
