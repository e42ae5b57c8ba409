// Stand-in: only what the project calls.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

public class LeafPsiElement extends TreeElement {
  private final String myText;

  public LeafPsiElement(IElementType type, CharSequence text) {
    super(type);
    myText = text.toString();
  }

  public String getText() {
    return myText;
  }

  public int getTextLength() {
    return myText.length();
  }

  public LeafPsiElement findLeafElementAt(int offset) {
    return this;
  }
}
