// Stand-in: only what the project calls.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

/** Records each completion popup requested, by the caret offset it was requested at. */
public class AutoPopupController {
  private static final AutoPopupController ourInstance = new AutoPopupController();
  private final List<Integer> myRequestedOffsets = new ArrayList<>();

  public static AutoPopupController getInstance(Project project) {
    return ourInstance;
  }

  /**
   * The condition is ignored here and every request is recorded; IntelliJ pops up only when the
   * condition accepts the file.
   */
  public void autoPopupMemberLookup(Editor editor, Condition<? super PsiFile> condition) {
    myRequestedOffsets.add(editor.getCaretModel().getOffset());
  }

  public List<Integer> getRequestedOffsets() {
    return myRequestedOffsets;
  }
}
