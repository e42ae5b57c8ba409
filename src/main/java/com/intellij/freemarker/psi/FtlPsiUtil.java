/*
 * Small helpers for the template PSI: a null-tolerant checked cast, a test for the FreeMarker view
 * provider, and detection of the naming style a file uses.
 */
package com.intellij.freemarker.psi;

import com.intellij.freemarker.psi.directives.FtlDirectiveType;
import com.intellij.freemarker.psi.files.FtlFile;
import com.intellij.freemarker.psi.files.FtlFileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FtlPsiUtil {
  @Nullable
  public static <T> T asInstanceOf(@Nullable Object o, @NotNull Class<T> aClass) {
    // Returns null for null or a non-instance, so callers can chain without an instanceof check.
    return aClass.isInstance(o) ? aClass.cast(o) : null;
  }

  public static boolean hasFtlViewProvider(@NotNull PsiFile file) {
    return file.getViewProvider() instanceof FtlFileViewProvider;
  }

  /** Decided by the first built-in or directive name with an upper-case letter (camel) or "_" (snake). */
  public static boolean isUsingCamelCase(@NotNull FtlFile file) {
    // Leaves are scanned in tree order, and only NAME leaves directly under a built-in or a #
    // directive count. The first such name with a capital, like "upperCase", answers true, and the
    // first with "_", like "upper_case", answers false. An all-lower name such as "if" fits both
    // styles and is skipped. A file with no deciding name gives false.
    for (LeafPsiElement leaf : PsiTreeUtil.findChildrenOfType(file, LeafPsiElement.class)) {
      String name = leaf.getText();
      if (leaf.getElementType() != FtlElementTypes.NAME ||
        !(leaf.getParent() instanceof FtlBuiltIn || leaf.getParent().getNode().getElementType() instanceof FtlDirectiveType)) {
        continue;
      }
      if (!name.equals(name.toLowerCase())) return true;
      if (name.contains("_")) return false;
    }
    return false;
  }
}
