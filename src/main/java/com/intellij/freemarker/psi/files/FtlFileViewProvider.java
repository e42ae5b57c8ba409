/*
 * Keeps one FtlFile for a document and rebuilds its tree from the document's current text whenever
 * contents are synchronized, which the constructor also does once. Only the template language gets
 * a PSI file from getPsi; the data language is stored and returned but gets no tree here.
 */
package com.intellij.freemarker.psi.files;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FtlFileViewProvider extends FileViewProvider {
  private final Language myTemplateDataLanguage;
  /**
   * Field initializers run before the rest of the constructor, so myFile exists when the
   * constructor's own contentsSynchronized call parses into it.
   */
  private final FtlFile myFile = new FtlFile(this);

  public FtlFileViewProvider(@NotNull PsiManager manager, @NotNull Document document, @NotNull Language templateDataLanguage) {
    super(manager, document);
    myTemplateDataLanguage = templateDataLanguage;
    contentsSynchronized();
  }

  @NotNull
  @Override
  public Language getBaseLanguage() {
    return FtlLanguage.INSTANCE;
  }

  @Nullable
  @Override
  public PsiFile getPsi(@NotNull Language target) {
    return target == FtlLanguage.INSTANCE ? myFile : null;
  }

  @NotNull
  public Language getTemplateDataLanguage() {
    return myTemplateDataLanguage;
  }

  @Override
  public void contentsSynchronized() {
    // A fresh parser reads a snapshot of the text, and parse removes the old children first, so
    // each call replaces the tree.
    new FtlParser(getDocument().getImmutableCharSequence()).parse(myFile);
  }
}
