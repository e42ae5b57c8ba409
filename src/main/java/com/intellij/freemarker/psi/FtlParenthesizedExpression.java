/*
 * A parenthesized expression takes the type of the expression inside it, or null when the
 * parentheses hold none.
 */
package com.intellij.freemarker.psi;

public class FtlParenthesizedExpression extends FtlExpression {
  public FtlParenthesizedExpression() {
    super(FtlCompositeElementTypes.PARENTHESIZED);
  }

  @Override
  public FtlType getType() {
    FtlExpression inner = findChildByClass(FtlExpression.class);
    return inner == null ? null : inner.getType();
  }
}
