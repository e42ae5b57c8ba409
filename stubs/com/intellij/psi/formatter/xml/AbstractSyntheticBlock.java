// Stand-in: only what the project calls.
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.Block;

public abstract class AbstractSyntheticBlock implements Block {
  private final boolean myKeepWhiteSpacesInside;

  protected AbstractSyntheticBlock(boolean keepWhiteSpacesInside) {
    myKeepWhiteSpacesInside = keepWhiteSpacesInside;
  }

  public boolean shouldKeepWhiteSpacesInside() {
    return myKeepWhiteSpacesInside;
  }
}
