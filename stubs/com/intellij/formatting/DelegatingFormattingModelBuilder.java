// Stand-in: only what the project calls.
package com.intellij.formatting;

import com.intellij.psi.PsiElement;

public interface DelegatingFormattingModelBuilder extends FormattingModelBuilder {
  boolean dontFormatMyModel(PsiElement element);
}
