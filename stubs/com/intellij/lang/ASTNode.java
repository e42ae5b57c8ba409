// Stand-in: only what the project calls.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();

  ASTNode getTreeParent();

  ASTNode getFirstChildNode();

  ASTNode getTreeNext();

  PsiElement getPsi();

  String getText();

  TextRange getTextRange();
}
