// Stand-in: only what the project calls.
package com.intellij.codeInsight.editorActions;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public abstract class TypedHandlerDelegate {
  public enum Result { CONTINUE, STOP, DEFAULT }

  public Result beforeCharTyped(char c, Project project, Editor editor, PsiFile file, FileType fileType) {
    return Result.CONTINUE;
  }

  public Result checkAutoPopup(char charTyped, Project project, Editor editor, PsiFile file) {
    return Result.CONTINUE;
  }

  public Result charTyped(char c, Project project, Editor editor, PsiFile file) {
    return Result.CONTINUE;
  }
}
