/*
 * A built-in use whose name and type are recomputed from its children on each call. getType asks
 * FtlBuiltIns for descriptors matching the qualifier and name, then applies the first descriptor's
 * type function. The type is null when no descriptor matches.
 */
package com.intellij.freemarker.psi;

import com.intellij.freemarker.FtlBuiltInDescriptor;
import com.intellij.freemarker.FtlBuiltIns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilCore;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A built-in use such as x?upper_case: the qualifier, "?" and the name, which may be missing. */
public class FtlBuiltIn extends FtlExpression {
  public FtlBuiltIn() {
    super(FtlCompositeElementTypes.BUILT_IN);
  }

  @NotNull
  public FtlExpression getQualifier() {
    // The first expression child is the part before the "?".
    return findChildByClass(FtlExpression.class);
  }

  @Nullable
  public FtlType getQualifierType() {
    return getQualifier().getType();
  }

  @Nullable
  public String getName() {
    PsiElement last = getLastChild();
    // A name exists only when the last child is a NAME leaf. For "x?" the last child is the "?"
    // token, so the name is null.
    return PsiUtilCore.getElementType(last) == FtlElementTypes.NAME ? last.getText() : null;
  }

  @Override
  public FtlType getType() {
    List<FtlBuiltInDescriptor> descriptors = FtlBuiltIns.getBuiltIns(getQualifier(), getName());
    return descriptors.isEmpty() ? null : descriptors.get(0).getType(this);
  }
}
