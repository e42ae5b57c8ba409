// Stand-in: only what the project calls.
package com.intellij.extapi.psi;

import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.tree.IElementType;

public abstract class PsiFileBase extends CompositePsiElement implements PsiFile {
  private final FileViewProvider myViewProvider;

  protected PsiFileBase(IElementType type, FileViewProvider viewProvider) {
    super(type);
    myViewProvider = viewProvider;
  }

  public FileViewProvider getViewProvider() {
    return myViewProvider;
  }

  public PsiFile getContainingFile() {
    return this;
  }

  public PsiManager getManager() {
    return myViewProvider.getManager();
  }

  public PsiElement findElementAt(int offset) {
    return findLeafElementAt(offset);
  }
}
