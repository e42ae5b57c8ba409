// Stand-in: only what the project calls.
package com.intellij.codeInsight.editorActions;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileTypes.FileType;

public class TypedHandler {
  /** When the character at the caret is the one typed, moves the caret past it and returns true. */
  public static boolean handleRParen(Editor editor, FileType fileType, char charTyped) {
    int offset = editor.getCaretModel().getOffset();
    CharSequence text = editor.getDocument().getCharsSequence();
    if (offset >= text.length() || text.charAt(offset) != charTyped) return false;
    editor.getCaretModel().moveToOffset(offset + 1);
    return true;
  }
}
