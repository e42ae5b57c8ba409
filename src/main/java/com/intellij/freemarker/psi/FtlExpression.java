/*
 * Base of template expressions. By default the type and the constant value are both null
 * (unknown), and subclasses override what they can compute.
 */
package com.intellij.freemarker.psi;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FtlExpression extends FtlCompositeElement {
  protected FtlExpression(@NotNull IElementType type) {
    super(type);
  }

  @Nullable
  public FtlType getType() {
    return null;
  }

  @Nullable
  public Object getConstantValue() {
    return null;
  }
}
