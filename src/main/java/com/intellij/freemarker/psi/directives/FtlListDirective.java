/*
 * Gives a list directive's tree its parts: the first expression child is the listed value, and the
 * first expression after a child whose text is "as" is the loop variable. The static helpers work
 * on types. One yields the element type of what a list walks, the other tests whether a type can
 * be walked. Both accept an FtlCollectionType, found through asInstanceOf, or a Java type that
 * inherits from java.lang.Iterable.
 */
package com.intellij.freemarker.psi.directives;

import com.intellij.freemarker.psi.FtlCollectionType;
import com.intellij.freemarker.psi.FtlExpression;
import com.intellij.freemarker.psi.FtlType;
import com.intellij.freemarker.psi.FtlXmlTag;
import com.intellij.freemarker.psi.variables.FtlPsiType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** &lt;#list xs as x&gt;: the listed expression, then "as" and the loop variable. */
public class FtlListDirective extends FtlXmlTag {
  public FtlListDirective(@NotNull IElementType type) {
    super(type);
  }

  @Nullable
  public FtlExpression getListedExpression() {
    return findChildByClass(FtlExpression.class);
  }

  @Nullable
  public String getVariableName() {
    // The flag is set only after the current child is checked, so the "as" child itself is never
    // returned, and once set it stays set. For "<#list xs as x>" the result is "x"; with no "as",
    // or nothing after it, the result is null.
    boolean afterAs = false;
    for (PsiElement child : getChildren()) {
      if (afterAs && child instanceof FtlExpression) return child.getText();
      afterAs |= child.getText().equals("as");
    }
    return null;
  }

  /** The element type of a sequence or of a Java Iterable, else null. */
  @Nullable
  public static FtlType getComponentType(@Nullable FtlType type) {
    // asInstanceOf also looks inside composite types, so a value that is a sequence among other
    // things still gives its element type.
    FtlCollectionType collectionType = type == null ? null : type.asInstanceOf(FtlCollectionType.class);
    if (collectionType != null) return collectionType.getComponentType();
    FtlPsiType psiType = type == null ? null : type.asInstanceOf(FtlPsiType.class);
    // For a Java type, the first type argument of Iterable is read, e.g. List<String> gives
    // String; wrap passes a null result on as null.
    return psiType == null ? null : FtlPsiType.wrap(PsiUtil.substituteTypeParameter(psiType.getPsiType(), "java.lang.Iterable", 0, false));
  }

  public static boolean isCollectionType(@Nullable FtlType type) {
    FtlPsiType psiType = type == null ? null : type.asInstanceOf(FtlPsiType.class);
    // && binds tighter than ||, so either test alone is enough.
    return type != null && type.asInstanceOf(FtlCollectionType.class) != null ||
       psiType != null && InheritanceUtil.isInheritor(psiType.getPsiType(), "java.lang.Iterable");
  }
}
