// Stand-in for the platform class.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  private final String myDebugName;

  public IElementType(String debugName, Language language) {
    myDebugName = debugName;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
