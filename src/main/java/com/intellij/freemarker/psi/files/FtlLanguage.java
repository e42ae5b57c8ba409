/*
 * The template language as one shared Language with the ID "FTL"; the private constructor keeps it
 * to that one instance.
 */
package com.intellij.freemarker.psi.files;

import com.intellij.lang.Language;

public class FtlLanguage extends Language {
  public static final FtlLanguage INSTANCE = new FtlLanguage();

  private FtlLanguage() {
    super("FTL");
  }
}
