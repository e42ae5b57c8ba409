// Stand-in: only what the project calls.
package com.intellij.openapi.editor;

public class EditorModificationUtil {
  public static void insertStringAtCaret(Editor editor, String s) {
    insertStringAtCaret(editor, s, false);
  }

  public static void insertStringAtCaret(Editor editor, String s, boolean toProcessOverwriteMode) {
    insertStringAtCaret(editor, s, toProcessOverwriteMode, s.length());
  }

  /** Inserts at the caret and moves the caret to its old offset plus caretShift. */
  public static void insertStringAtCaret(Editor editor, String s, boolean toProcessOverwriteMode, int caretShift) {
    int offset = editor.getCaretModel().getOffset();
    editor.getDocument().insertString(offset, s);
    editor.getCaretModel().moveToOffset(offset + caretShift);
  }
}
