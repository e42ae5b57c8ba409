/*
 * Types a reference in one of two ways. With a qualifier, it looks up its last name as a
 * sub-variable of the qualifier's hash type. Without one, it finds the enclosing #list that
 * declares this name and takes the component type of the listed expression. Either way the result
 * is null when nothing matches.
 */
package com.intellij.freemarker.psi;

import com.intellij.freemarker.psi.directives.FtlListDirective;
import com.intellij.freemarker.psi.variables.FtlHashType;
import com.intellij.freemarker.psi.variables.FtlLightVariable;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/** A variable name, or a dot access x.name when it has a qualifier. */
public class FtlReferenceExpression extends FtlExpression {
  public FtlReferenceExpression() {
    super(FtlCompositeElementTypes.REFERENCE);
  }

  @Override
  public FtlType getType() {
    FtlExpression qualifier = findChildByClass(FtlExpression.class);
    if (qualifier != null) {
      FtlType qualifierType = qualifier.getType();
      FtlHashType hashType = qualifierType == null ? null : qualifierType.asInstanceOf(FtlHashType.class);
      // The name after the dot is the last child, so user.name looks up "name".
      FtlLightVariable variable = hashType == null ? null : hashType.getVariable().findSubVariable(getLastChild().getText());
      return variable == null ? null : variable.getType();
    }
    FtlListDirective directive = findListDirective();
    return directive == null ? null : FtlListDirective.getComponentType(directive.getListedExpression().getType());
  }

  /** The enclosing #list whose loop variable this names and whose body this stands in. */
  @Nullable
  public FtlListDirective findListDirective() {
    PsiElement child = this;
    // Climbs the ancestors while tracking the child on the path. A #list counts only when reached
    // through a non-expression child, so a reference inside the listed expression itself isn't
    // bound to that list's loop variable. The nearest match wins, so an inner #list reusing a name
    // shadows an outer one.
    for (PsiElement parent = getParent(); parent != null; child = parent, parent = parent.getParent()) {
      if (parent instanceof FtlListDirective && !(child instanceof FtlExpression) &&
        getText().equals(((FtlListDirective) parent).getVariableName())) {
        return (FtlListDirective) parent;
      }
    }
    return null;
  }
}
