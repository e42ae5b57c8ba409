// Stand-in: only what the project calls.
package com.intellij.formatting.templateLanguages;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateLanguageBlock implements Block {
  protected final ASTNode myNode;
  private final TemplateLanguageBlockFactory myBlockFactory;
  private final CodeStyleSettings mySettings;
  private TemplateLanguageBlock myParent;

  /**
   * foreignChildren is dropped here, so sub-blocks never hold data-language blocks; IntelliJ keeps
   * them and merges them among the template blocks.
   */
  protected TemplateLanguageBlock(TemplateLanguageBlockFactory blockFactory, CodeStyleSettings settings,
                  ASTNode node, List<DataLanguageBlockWrapper> foreignChildren) {
    myBlockFactory = blockFactory;
    mySettings = settings;
    myNode = node;
  }

  protected abstract IElementType getTemplateTextElementType();

  protected abstract Indent getChildIndent();

  public abstract boolean isRequiredRange(TextRange range);

  public abstract Spacing getRightNeighborSpacing(Block rightNeighbor, DataLanguageBlockWrapper parent, int thisBlockIndex);

  public Spacing getLeftNeighborSpacing(Block leftNeighbor, DataLanguageBlockWrapper parent, int thisBlockIndex) {
    return null;
  }

  public ASTNode getNode() {
    return myNode;
  }

  public TemplateLanguageBlock getParent() {
    return myParent;
  }

  public TextRange getTextRange() {
    return myNode.getTextRange();
  }

  public Spacing getSpacing(Block child1, Block child2) {
    return null;
  }

  /** A block for each child node but white space and template text. */
  public List<Block> getSubBlocks() {
    List<Block> blocks = new ArrayList<>();
    for (ASTNode child = myNode.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child.getText().isBlank() || child.getElementType() == getTemplateTextElementType()) continue;
      TemplateLanguageBlock block = myBlockFactory.createTemplateLanguageBlock(child, null, null, null, mySettings);
      block.myParent = this;
      blocks.add(block);
    }
    return blocks;
  }
}
