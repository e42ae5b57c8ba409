/*
 * PSI node for a call's arguments. Positional arguments are its direct expression children, in
 * source order.
 */
package com.intellij.freemarker.psi;

import org.jetbrains.annotations.NotNull;

public class FtlArgumentList extends FtlCompositeElement {
  public FtlArgumentList() {
    super(FtlCompositeElementTypes.ARGUMENT_LIST);
  }

  @NotNull
  public FtlExpression[] getPositionalArguments() {
    // Tokens between the arguments are skipped, and an empty list gives an empty array.
    return findChildrenByClass(FtlExpression.class).toArray(new FtlExpression[0]);
  }
}
