/*
 * Base of the template's composite PSI nodes. It adds child lookups by class or by element type,
 * which scan only the direct children in order, and a cast of the containing file to FtlFile.
 */
package com.intellij.freemarker.psi;

import com.intellij.freemarker.psi.files.FtlFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiUtilCore;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FtlCompositeElement extends CompositePsiElement {
  public FtlCompositeElement(@NotNull IElementType type) {
    super(type);
  }

  @NotNull
  public FtlFile getContainingFtlFile() {
    // Throws ClassCastException if the element is not inside an FtlFile.
    return (FtlFile) getContainingFile();
  }

  @NotNull
  protected <T> List<T> findChildrenByClass(@NotNull Class<T> aClass) {
    List<T> result = new ArrayList<>();
    for (PsiElement child : getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
    }
    return result;
  }

  @Nullable
  protected <T> T findChildByClass(@NotNull Class<T> aClass) {
    // Builds the whole list and takes its head, so the earliest matching child wins; returns null
    // when none matches.
    List<T> children = findChildrenByClass(aClass);
    return children.isEmpty() ? null : children.get(0);
  }

  @Nullable
  protected PsiElement findChildByType(@NotNull IElementType type) {
    for (PsiElement child : getChildren()) {
      // Compares element types by identity and returns the first matching child.
      if (PsiUtilCore.getElementType(child) == type) return child;
    }
    return null;
  }
}
