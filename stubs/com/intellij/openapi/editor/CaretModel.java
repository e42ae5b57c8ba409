// Stand-in for the platform class.
package com.intellij.openapi.editor;

public class CaretModel {
  private int myOffset;

  public int getOffset() {
    return myOffset;
  }

  public void moveToOffset(int offset) {
    myOffset = offset;
  }
}
