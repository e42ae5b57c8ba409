// Stand-in: only what the project calls.
package com.intellij.openapi.util;

public class TextRange {
  private final int myStartOffset;
  private final int myEndOffset;

  /**
   * No start-before-end check here, unlike IntelliJ.
   */
  public TextRange(int startOffset, int endOffset) {
    myStartOffset = startOffset;
    myEndOffset = endOffset;
  }

  public int getStartOffset() {
    return myStartOffset;
  }

  public int getEndOffset() {
    return myEndOffset;
  }

  public CharSequence subSequence(CharSequence text) {
    return text.subSequence(myStartOffset, myEndOffset);
  }

  public String toString() {
    return "(" + myStartOffset + "," + myEndOffset + ")";
  }
}
