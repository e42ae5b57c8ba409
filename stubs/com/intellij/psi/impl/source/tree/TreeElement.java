// Stand-in: only what the project calls.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

/** A node of the tree, both AST node and PSI element; its text and offsets are computed from the leaves. */
public abstract class TreeElement implements ASTNode, PsiElement {
  private final IElementType myType;
  final List<TreeElement> myChildren = new ArrayList<>();
  TreeElement myParent;

  protected TreeElement(IElementType type) {
    myType = type;
  }

  public IElementType getElementType() {
    return myType;
  }

  public String getText() {
    StringBuilder text = new StringBuilder();
    for (TreeElement child : myChildren) text.append(child.getText());
    return text.toString();
  }

  public int getTextLength() {
    int length = 0;
    for (TreeElement child : myChildren) length += child.getTextLength();
    return length;
  }

  public TextRange getTextRange() {
    int start = 0;
    if (myParent != null) {
      start = myParent.getTextRange().getStartOffset();
      for (TreeElement sibling : myParent.myChildren) {
        if (sibling == this) break;
        start += sibling.getTextLength();
      }
    }
    return new TextRange(start, start + getTextLength());
  }

  public LeafPsiElement findLeafElementAt(int offset) {
    for (TreeElement child : myChildren) {
      if (offset < child.getTextLength()) return child.findLeafElementAt(offset);
      offset -= child.getTextLength();
    }
    return null;
  }

  public ASTNode getTreeParent() {
    return myParent;
  }

  public PsiElement getParent() {
    return myParent;
  }

  public ASTNode getTreeNext() {
    int index = myParent == null ? 0 : myParent.myChildren.indexOf(this) + 1;
    return index > 0 && index < myParent.myChildren.size() ? myParent.myChildren.get(index) : null;
  }

  public ASTNode getFirstChildNode() {
    return myChildren.isEmpty() ? null : myChildren.get(0);
  }

  public PsiElement getFirstChild() {
    return myChildren.isEmpty() ? null : myChildren.get(0);
  }

  public PsiElement getLastChild() {
    return myChildren.isEmpty() ? null : myChildren.get(myChildren.size() - 1);
  }

  public PsiElement[] getChildren() {
    return myChildren.toArray(new PsiElement[0]);
  }

  public PsiElement getPsi() {
    return this;
  }

  public ASTNode getNode() {
    return this;
  }

  public PsiFile getContainingFile() {
    return myParent.getContainingFile();
  }

  public PsiManager getManager() {
    return getContainingFile().getManager();
  }

  public Project getProject() {
    return getManager().getProject();
  }

  public GlobalSearchScope getResolveScope() {
    return new GlobalSearchScope();
  }
}
