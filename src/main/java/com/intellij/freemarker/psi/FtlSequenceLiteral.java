/*
 * A sequence literal's item type comes from its first element alone, and is null for an empty
 * "[]".
 */
package com.intellij.freemarker.psi;

public class FtlSequenceLiteral extends FtlExpression {
  public FtlSequenceLiteral() {
    super(FtlCompositeElementTypes.SEQUENCE);
  }

  @Override
  public FtlType getType() {
    FtlExpression first = findChildByClass(FtlExpression.class);
    return new FtlCollectionType(first == null ? null : first.getType());
  }
}
