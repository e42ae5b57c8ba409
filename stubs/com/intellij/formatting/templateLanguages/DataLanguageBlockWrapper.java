// Stand-in: only what the project calls.
package com.intellij.formatting.templateLanguages;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.openapi.util.TextRange;

import java.util.List;

public class DataLanguageBlockWrapper implements Block {
  private final Block myOriginal;

  public DataLanguageBlockWrapper(Block original) {
    myOriginal = original;
  }

  public Block getOriginal() {
    return myOriginal;
  }

  public TextRange getTextRange() {
    return myOriginal.getTextRange();
  }

  public List<Block> getSubBlocks() {
    return myOriginal.getSubBlocks();
  }

  public Indent getIndent() {
    return myOriginal.getIndent();
  }
}
