// Stand-in: only what the project calls.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  private final String myDebugName;

  public IElementType(String debugName, Language language) {
    myDebugName = debugName;
  }

  public String toString() {
    return myDebugName;
  }
}
