// Stand-in: only what the project calls.
package com.intellij.psi;

public interface PsiFile extends PsiElement {
  FileViewProvider getViewProvider();

  PsiElement findElementAt(int offset);
}
