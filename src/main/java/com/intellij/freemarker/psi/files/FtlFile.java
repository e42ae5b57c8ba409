/*
 * A PSI file for templates that also holds the directive style, angle or square, that the parser
 * last found in its text.
 */
package com.intellij.freemarker.psi.files;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.freemarker.lexer.FtlDirectiveStyle;
import com.intellij.psi.FileViewProvider;

import org.jetbrains.annotations.NotNull;

public class FtlFile extends PsiFileBase {
  /**
   * Package-private so FtlParser can set it on each parse; it stays angle until a parse sets it.
   */
  FtlDirectiveStyle myDirectiveStyle = FtlDirectiveStyle.ANGLE;

  public FtlFile(@NotNull FileViewProvider viewProvider) {
    super(FtlFileElementTypes.FILE, viewProvider);
  }

  @NotNull
  public FtlDirectiveStyle getDirectiveStyle() {
    return myDirectiveStyle;
  }
}
