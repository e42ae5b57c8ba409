// Stand-in: only what the project calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;

public abstract class FileViewProvider {
  private final PsiManager myManager;
  private final Document myDocument;

  protected FileViewProvider(PsiManager manager, Document document) {
    myManager = manager;
    myDocument = document;
    // This registration lets commitDocument reach the provider; a later provider for the same
    // document replaces it.
    PsiDocumentManager.getInstance(manager.getProject()).myViewProviders.put(document, this);
  }

  public PsiManager getManager() {
    return myManager;
  }

  public Document getDocument() {
    return myDocument;
  }

  public abstract Language getBaseLanguage();

  public abstract PsiFile getPsi(Language target);

  /** Reads the document again into the same PSI files. */
  public abstract void contentsSynchronized();
}
