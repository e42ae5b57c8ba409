// Stand-in: only what the project calls.
package com.intellij.xml.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateLanguageBlock implements Block {
  protected final ASTNode myNode;
  private final AbstractXmlTemplateFormattingModelBuilder myBuilder;
  private final CodeStyleSettings mySettings;
  private final XmlFormattingPolicy myPolicy;
  private final Indent myIndent;

  protected TemplateLanguageBlock(AbstractXmlTemplateFormattingModelBuilder builder, ASTNode node, Wrap wrap, Alignment alignment,
                  CodeStyleSettings settings, XmlFormattingPolicy policy, Indent indent) {
    // Wrap and alignment are dropped here, unlike the IntelliJ block, which keeps them for getWrap
    // and getAlignment.
    myBuilder = builder;
    myNode = node;
    mySettings = settings;
    myPolicy = policy;
    myIndent = indent;
  }

  protected abstract Indent getChildIndent(ASTNode child);

  public TextRange getTextRange() {
    return myNode.getTextRange();
  }

  public Indent getIndent() {
    return myIndent;
  }

  /** A block for each child node but white space, outer language and markup elements. */
  public List<Block> getSubBlocks() {
    List<Block> blocks = new ArrayList<>();
    for (ASTNode child = myNode.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      PsiElement psi = child.getPsi();
      // This stub simply skips outer language and markup children, while the IntelliJ block still
      // builds blocks for them.
      if (child.getText().isBlank() || myBuilder.isOuterLanguageElement(psi) || myBuilder.isMarkupLanguageElement(psi)) continue;
      blocks.add(myBuilder.createTemplateLanguageBlock(child, mySettings, myPolicy, getChildIndent(child), null, null));
    }
    return blocks;
  }
}
