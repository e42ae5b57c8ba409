// Stand-in: only what the project calls.
package com.intellij.openapi.editor;

public class Document {
  private final StringBuilder myText;

  public Document(CharSequence text) {
    myText = new StringBuilder(text);
  }

  public CharSequence getCharsSequence() {
    return myText;
  }

  public CharSequence getImmutableCharSequence() {
    return myText.toString();
  }

  public int getTextLength() {
    return myText.length();
  }

  /**
   * Needs no write action here, unlike IntelliJ.
   */
  public void insertString(int offset, CharSequence s) {
    myText.insert(offset, s);
  }
}
