/*
 * A type tied to one FtlCustomVariable, reached through getVariable; it prints as "hash" whatever
 * the variable holds.
 */
package com.intellij.freemarker.psi.variables;

import com.intellij.freemarker.psi.FtlType;

import org.jetbrains.annotations.NotNull;

public class FtlHashType extends FtlType {
  private final FtlCustomVariable myVariable;

  public FtlHashType(@NotNull FtlCustomVariable variable) {
    myVariable = variable;
  }

  @NotNull
  public FtlCustomVariable getVariable() {
    return myVariable;
  }

  @Override
  public String toString() {
    return "hash";
  }
}
