/*
 * Wraps a Java PsiType as a template type. wrap turns null into null so a lookup that finds
 * nothing passes straight through, and toString gives the canonical text, such as
 * "java.lang.String".
 */
package com.intellij.freemarker.psi.variables;

import com.intellij.freemarker.psi.FtlType;
import com.intellij.psi.PsiType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FtlPsiType extends FtlType {
  private final PsiType myPsiType;

  public FtlPsiType(@NotNull PsiType psiType) {
    myPsiType = psiType;
  }

  @Nullable
  public static FtlPsiType wrap(@Nullable PsiType psiType) {
    return psiType == null ? null : new FtlPsiType(psiType);
  }

  @NotNull
  public PsiType getPsiType() {
    return myPsiType;
  }

  @Override
  public String toString() {
    return myPsiType.getCanonicalText();
  }
}
