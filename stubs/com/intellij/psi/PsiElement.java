// Stand-in: only what the project calls.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.search.GlobalSearchScope;

public interface PsiElement {
  PsiElement getParent();

  PsiElement getFirstChild();

  PsiElement getLastChild();

  PsiElement[] getChildren();

  String getText();

  TextRange getTextRange();

  ASTNode getNode();

  PsiFile getContainingFile();

  Project getProject();

  PsiManager getManager();

  GlobalSearchScope getResolveScope();
}
