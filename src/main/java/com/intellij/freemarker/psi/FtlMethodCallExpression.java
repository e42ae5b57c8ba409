/*
 * A call node whose type is the result type of its callee, the first expression child, when the
 * callee's type can be viewed as a callable. Otherwise the type is null.
 */
package com.intellij.freemarker.psi;

import com.intellij.freemarker.psi.variables.FtlCallableType;

import org.jetbrains.annotations.NotNull;

public class FtlMethodCallExpression extends FtlExpression {
  public FtlMethodCallExpression() {
    super(FtlCompositeElementTypes.METHOD_CALL);
  }

  @NotNull
  public FtlArgumentList getArgumentList() {
    return findChildByClass(FtlArgumentList.class);
  }

  @Override
  public FtlType getType() {
    // A callee of unknown type also makes the result null.
    FtlType calleeType = findChildByClass(FtlExpression.class).getType();
    FtlCallableType callable = calleeType == null ? null : calleeType.asInstanceOf(FtlCallableType.class);
    return callable == null ? null : callable.getResultType();
  }
}
