/*
 * Checks the formatting model for one template holding a list, an interpolation and an if/else,
 * both alone and inside HTML. The first test reads the printed block tree and its indents. The
 * second builds the model directly and asks blocks for spacing beside data-language block
 * wrappers.
 */
package com.intellij.freemarker;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.templateLanguages.DataLanguageBlockWrapper;
import com.intellij.freemarker.psi.formatter.FtlBlock;
import com.intellij.freemarker.psi.formatter.FtlFormattingModelBuilder;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.AbstractSyntheticBlock;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class FtlFormattingModelBuilderTest {
  /**
   * "<#list xs as x>" is 15 chars, and the whole text, with its final newline, is 73, so the list
   * spans 0 to 72 and "${x}" 18 to 22.
   */
  private static final String TEMPLATE = "<#list xs as x>\n  ${x}\n  <#if x>\n    a\n  <#else>\n    b\n  </#if>\n</#list>\n";

  @Test
  public void blockTreeWithIndents() {
    // The same checks run without and with HTML; only the block class, dontFormatMyModel and the
    // if block's start differ.
    for (boolean html : new boolean[]{false, true}) {
      String model = FtlExample.format(FtlExample.open(TEMPLATE, html));
      String block = html ? "FtlWithHtmlBlock" : "FtlBlock";
      assertTrue(model, model.startsWith("dontFormatMyModel: " + !html + "\n"));
      assertTrue(model, model.contains(block + "(0,72) indent none: <#list xs as x>\n"));
      assertTrue(model, model.contains(block + "(18,22) indent normal: ${x}\n"));
      // Without HTML the if block starts at 23, taking in the two spaces before "<#if x>"; with
      // HTML it starts at the tag itself, 25.
      assertTrue(model, model.contains(block + (html ? "(25,63)" : "(23,63)") + " indent normal: <#if x>\n"));
      assertTrue(model, model.contains(block + "(41,48) indent none: <#else>\n"));
    }
  }

  @Test
  public void spacingBesideDataLanguageBlocks() {
    FtlBlock root = (FtlBlock) new FtlFormattingModelBuilder().createModel(FtlExample.open(TEMPLATE, false), new CodeStyleSettings()).getRootBlock();
    List<Block> listChildren = root.getSubBlocks().get(0).getSubBlocks().get(0).getSubBlocks();
    FtlBlock variable = (FtlBlock) listChildren.get(4);
    DataLanguageBlockWrapper atLineStart = new DataLanguageBlockWrapper(listChildren.get(7));
    DataLanguageBlockWrapper inLine = new DataLanguageBlockWrapper(variable);
    // Only built to be wrapped as a neighbor; its range, sub-blocks and indent all return null.
    AbstractSyntheticBlock keepingWhiteSpace = new AbstractSyntheticBlock(true) {
      public TextRange getTextRange() {
        return null;
      }

      public List<Block> getSubBlocks() {
        return null;
      }

      public Indent getIndent() {
        return null;
      }
    };
    // The root gives read-only spacing before the wrapper of sub-block 7 and null before the
    // wrapper of the FtlBlock at 4.
    assertSame(Spacing.getReadOnlySpacing(), root.getSpacing(null, atLineStart));
    assertNull(root.getSpacing(null, inLine));
    assertEquals("0 to 1 spaces, 0 line feeds, keep line breaks: true, keep blank lines: 1",
                 variable.getRightNeighborSpacing(inLine, inLine, 0).toString());
    assertSame(Spacing.getReadOnlySpacing(), variable.getRightNeighborSpacing(inLine, new DataLanguageBlockWrapper(keepingWhiteSpace), 0));
    assertSame(Spacing.getReadOnlySpacing(), ((FtlBlock) listChildren.get(7)).getLeftNeighborSpacing(null, inLine, 0));
    // 15 to 18 is the newline and two spaces before "${x}", a range the root does not require.
    assertFalse(root.isRequiredRange(new TextRange(15, 18)));
  }
}
