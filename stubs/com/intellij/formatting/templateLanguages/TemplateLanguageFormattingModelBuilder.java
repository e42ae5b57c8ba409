// Stand-in: only what the project calls.
package com.intellij.formatting.templateLanguages;

import com.intellij.formatting.FormattingModel;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.codeStyle.CodeStyleSettings;

public abstract class TemplateLanguageFormattingModelBuilder implements FormattingModelBuilder, TemplateLanguageBlockFactory {
  public FormattingModel createModel(PsiElement element, CodeStyleSettings settings) {
    // Passes no data-language blocks, unlike IntelliJ, which merges them.
    return new FormattingModel(createTemplateLanguageBlock(element.getContainingFile().getNode(), null, null, null, settings));
  }
}
