// Stand-in: only what the project calls.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiFile;

public class SharedImplUtil {
  public static PsiFile getContainingFile(ASTNode node) {
    return node.getPsi().getContainingFile();
  }
}
