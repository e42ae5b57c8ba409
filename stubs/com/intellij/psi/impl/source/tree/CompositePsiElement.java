// Stand-in: only what the project calls.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

public class CompositePsiElement extends TreeElement {
  protected CompositePsiElement(IElementType type) {
    super(type);
  }

  public void rawAddChildren(TreeElement child) {
    child.myParent = this;
    myChildren.add(child);
  }

  public void rawRemoveAllChildren() {
    myChildren.clear();
  }
}
