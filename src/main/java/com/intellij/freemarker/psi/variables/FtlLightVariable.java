/*
 * A plain name-and-type pair used as a variable; the type may be null, and the context element
 * passed in is not kept.
 */
package com.intellij.freemarker.psi.variables;

import com.intellij.freemarker.psi.FtlType;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FtlLightVariable {
  private final String myName;
  private final FtlType myType;

  public FtlLightVariable(@NotNull String name, @NotNull PsiElement context, @Nullable FtlType type) {
    myName = name;
    myType = type;
  }

  @NotNull
  public String getName() {
    return myName;
  }

  @Nullable
  public FtlType getType() {
    return myType;
  }
}
