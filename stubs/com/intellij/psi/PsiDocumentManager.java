// Stand-in: only what the project calls.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.HashMap;

public class PsiDocumentManager {
  private static final PsiDocumentManager ourInstance = new PsiDocumentManager();
  final Map<Document, FileViewProvider> myViewProviders = new HashMap<>();

  /**
   * Shared by all projects here, unlike IntelliJ's per-project service.
   */
  public static PsiDocumentManager getInstance(Project project) {
    return ourInstance;
  }

  public void commitDocument(Document document) {
    myViewProviders.get(document).contentsSynchronized();
  }
}
