/*
 * A named variable with no type of its own that keeps a list of child variables, looked up by
 * exact name. Duplicates are kept, and since the search stops at the first match, the first one
 * added under a name wins.
 */
package com.intellij.freemarker.psi.variables;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FtlCustomVariable extends FtlLightVariable {
  private final List<FtlLightVariable> mySubVariables = new ArrayList<>();

  public FtlCustomVariable(@NotNull String name, @NotNull PsiElement context) {
    super(name, context, null);
  }

  public void addSubVariable(@NotNull FtlLightVariable variable) {
    mySubVariables.add(variable);
  }

  @Nullable
  public FtlLightVariable findSubVariable(@NotNull String name) {
    for (FtlLightVariable variable : mySubVariables) {
      if (variable.getName().equals(name)) return variable;
    }
    return null;
  }
}
