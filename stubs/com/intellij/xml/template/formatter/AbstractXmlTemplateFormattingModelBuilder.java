// Stand-in: only what the project calls.
package com.intellij.xml.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingModel;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;

/**
 * In this stub a file that is not a template file gets a model with a null root block, while the
 * IntelliJ builder formats such files as well.
 */
public abstract class AbstractXmlTemplateFormattingModelBuilder implements FormattingModelBuilder {
  public FormattingModel createModel(PsiElement element, CodeStyleSettings settings) {
    PsiFile file = element.getContainingFile();
    return new FormattingModel(isTemplateFile(file)
                 ? createTemplateLanguageBlock(file.getNode(), settings, new XmlFormattingPolicy(), Indent.getNoneIndent(), null, null)
                 : null);
  }

  protected abstract boolean isTemplateFile(PsiFile file);

  public abstract boolean isOuterLanguageElement(PsiElement element);

  public abstract boolean isMarkupLanguageElement(PsiElement element);

  protected abstract Block createTemplateLanguageBlock(ASTNode node, CodeStyleSettings settings, XmlFormattingPolicy policy,
                            Indent indent, Alignment alignment, Wrap wrap);
}
