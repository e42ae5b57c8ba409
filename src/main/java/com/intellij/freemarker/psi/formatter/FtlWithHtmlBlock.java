/*
 * A formatter block for template nodes when the file is formatted together with HTML, made by an
 * XML-template model builder. It changes only how children are indented. The root tag's children
 * get no indent, and those of any other node take FtlBlock.getFtlElementIndent for their element
 * type.
 */
package com.intellij.freemarker.psi.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.freemarker.psi.FtlCompositeElementTypes;
import com.intellij.lang.ASTNode;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.xml.template.formatter.AbstractXmlTemplateFormattingModelBuilder;
import com.intellij.xml.template.formatter.TemplateLanguageBlock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A template block inside HTML; its children are indented as in FtlBlock. */
public class FtlWithHtmlBlock extends TemplateLanguageBlock {
    public FtlWithHtmlBlock(@NotNull AbstractXmlTemplateFormattingModelBuilder builder, @NotNull ASTNode node, @Nullable Wrap wrap,
                            @Nullable Alignment alignment, @NotNull CodeStyleSettings settings, @NotNull XmlFormattingPolicy policy,
                            @NotNull Indent indent) {
        super(builder, node, wrap, alignment, settings, policy, indent);
    }

    @Override
    protected Indent getChildIndent(@NotNull ASTNode child) {
        // E.g. in the formatting test with HTML, the top-level "<#list xs as x>" is reported with
        // indent none, while "${x}" inside the list is indented normally.
        return myNode.getElementType() == FtlCompositeElementTypes.ROOT_TAG
               ? Indent.getNoneIndent()
               : FtlBlock.getFtlElementIndent(child.getElementType());
    }
}
