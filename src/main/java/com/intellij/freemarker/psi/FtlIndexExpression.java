/*
 * An index access, whose type is the component type of its first expression child as the #list
 * directive defines it.
 */
package com.intellij.freemarker.psi;

import com.intellij.freemarker.psi.directives.FtlListDirective;

public class FtlIndexExpression extends FtlExpression {
  public FtlIndexExpression() {
    super(FtlCompositeElementTypes.INDEX);
  }

  @Override
  public FtlType getType() {
    return FtlListDirective.getComponentType(findChildByClass(FtlExpression.class).getType());
  }
}
