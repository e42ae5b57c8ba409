/*
 * Supplies indentation, spacing and text ranges for FreeMarker blocks in the generic
 * template-language formatter, where they are interleaved with data-language blocks.
 * Interpolations and directives other than else/elseIf get a normal indent, unless the block sits
 * near the top of the block tree or directly under the root tag. Such directives that begin a line
 * have their range widened back over the spaces and tabs before them. That leading whitespace,
 * like the whitespace before any data block that starts a line, is left read-only. Every
 * line-start check reads the text of the containing file's document, which must exist.
 */
package com.intellij.freemarker.psi.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.templateLanguages.DataLanguageBlockWrapper;
import com.intellij.formatting.templateLanguages.TemplateLanguageBlock;
import com.intellij.formatting.templateLanguages.TemplateLanguageBlockFactory;
import com.intellij.freemarker.psi.FtlCompositeElementTypes;
import com.intellij.freemarker.psi.FtlElementTypes;
import com.intellij.freemarker.psi.directives.FtlDirectiveType;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.AbstractSyntheticBlock;
import com.intellij.psi.impl.source.tree.SharedImplUtil;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.text.CharArrayUtil;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FtlBlock extends TemplateLanguageBlock {

    protected FtlBlock(@NotNull TemplateLanguageBlockFactory blockFactory, @NotNull CodeStyleSettings codeStyleSettings,
                       @NotNull ASTNode node, @Nullable List<DataLanguageBlockWrapper> foreignChildren) {
        super(blockFactory, codeStyleSettings, node, foreignChildren);
    }

    /**
     * Blocks without a parent or grandparent, and nodes directly under the root tag, get no
     * indent; any other block is indented according to its element type.
     */
    @Override
    public Indent getIndent() {
        // Setup indent for returned blocks
        return (getParent() == null
                || getParent().getParent() == null
                || isRootTagChild())
                ? Indent.getNoneIndent() :
                getFtlElementIndent(getNode().getElementType());
    }

    /**
     * Interpolations and independent directives get one normal indent; every other element type
     * gets none.
     */
    static Indent getFtlElementIndent(IElementType nodeType) {
        return nodeType == FtlCompositeElementTypes.INTERPOLATION
                ? Indent.getNormalIndent()
                // #else/#elseIf get no indent of their own
                : isIndependentDirective(nodeType) ? Indent.getNormalIndent() : Indent.getNoneIndent();
    }

    /**
     * Directive types count unless their name is exactly "else" or "elseIf", compared
     * case-sensitively; user directives always count, and any other type never does.
     */
    private static boolean isIndependentDirective(IElementType elementType) {
        if (elementType instanceof FtlDirectiveType) {
            String directiveName = ((FtlDirectiveType) elementType).getDirectiveName();
            return !directiveName.equals("else") && !directiveName.equals("elseIf");
        }

        return elementType == FtlCompositeElementTypes.USER_DIRECTIVE;
    }

    /**
     * A node with no tree parent is treated like a root-tag child.
     */
    private boolean isRootTagChild() {
        ASTNode parentTree = getNode().getTreeParent();
        return parentTree == null || parentTree.getElementType() == FtlCompositeElementTypes.ROOT_TAG;
    }

    @Override
    protected IElementType getTemplateTextElementType() {
        return FtlElementTypes.TEMPLATE_TEXT;
    }

    @Override
    @Nullable
    public Spacing getRightNeighborSpacing(@NotNull Block rightNeighbor,
                                           @NotNull DataLanguageBlockWrapper parent,
                                           int thisBlockIndex) {
        // Next to a data-language block, whitespace is kept as it is inside synthetic parents that
        // keep their inner whitespace; otherwise 0 to 1 spaces are allowed, line breaks are kept,
        // and at most one blank line remains.
        if (rightNeighbor instanceof DataLanguageBlockWrapper) {
            return mustPreserveSpacing(parent) ? Spacing.getReadOnlySpacing() : Spacing.createSpacing(0, 1, 0, true, 1);
        }

        return null;
    }

    private static boolean mustPreserveSpacing(@NotNull DataLanguageBlockWrapper parent) {
        // Only a parent wrapping a synthetic XML-formatter block can force spacing to be
        // preserved.
        Block parentOriginal = parent.getOriginal();
        return parentOriginal instanceof AbstractSyntheticBlock &&
                ((AbstractSyntheticBlock) parentOriginal).shouldKeepWhiteSpacesInside();
    }

    @Override
    @Nullable
    public Spacing getLeftNeighborSpacing(@Nullable Block leftNeighbor,
                                          @NotNull DataLanguageBlockWrapper parent,
                                          int thisBlockIndex) {
        // Independent directives that start a line keep their leading spacing
        if (isIndependentDirective(getNode().getElementType()) && widenToLineStart(getTextRange()) != null) {
            return Spacing.getReadOnlySpacing();
        }

        return super.getLeftNeighborSpacing(leftNeighbor, parent, thisBlockIndex);
    }

    @Override
    protected Indent getChildIndent() {
        return Indent.getNoneIndent();
    }

    @Override
    @Nullable
    public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
        // A data block preceded on its line by nothing but spaces or tabs keeps that leading
        // whitespace untouched.
        if (child2 instanceof DataLanguageBlockWrapper && widenToLineStart(child2.getTextRange()) != null) {
            return Spacing.getReadOnlySpacing();
        }

        return super.getSpacing(child1, child2);
    }

    /**
     * Walks back from the character before the range start over spaces and tabs and returns the
     * offset after a newline if one is reached, else null. Example: in "a\n  <#if" a range
     * starting at 4 shifts back to 1, so lineStart is 2, the character at 1 is a newline, and 2 is
     * returned. A range at offset 0 gives lineStart 0 and null, so the very start of the file
     * never counts as a line start.
     */
    @Nullable
    private Integer widenToLineStart(TextRange range) {
        CharSequence documentText = getDocumentText();
        int nodeStart = range.getStartOffset();
        int lineStart = CharArrayUtil.shiftBackward(documentText, nodeStart - 1, " \t") + 1;
        return lineStart > 0 && documentText.charAt(lineStart - 1) == '\n' ? lineStart : null;
    }

    @NotNull
    private CharSequence getDocumentText() {
        // Throws NullPointerException when the node has no containing file or the view provider
        // has no document.
        PsiFile containingFile = SharedImplUtil.getContainingFile(myNode);
        FileViewProvider provider = Objects.requireNonNull(containingFile).getViewProvider();
        Document document = provider.getDocument();
        return Objects.requireNonNull(document).getImmutableCharSequence();
    }

    @NotNull
    @Override
    public TextRange getTextRange() {
        // Only independent directives are widened, so their range takes in their own indentation;
        // in the example above, a base range of 4..9 becomes 2..9.
        TextRange base = super.getTextRange();
        if (!isIndependentDirective(getNode().getElementType())) {
            return base;
        }

        Integer lineStart = widenToLineStart(base);
        return (lineStart != null) ? new TextRange(lineStart, base.getEndOffset()) : base;
    }

    @Override
    public boolean isRequiredRange(TextRange range) {
        // A range is required only if its document text has a character other than whitespace;
        // empty and all-whitespace ranges are not required.
        return !StringUtil.isEmptyOrSpaces(range.subSequence(getDocumentText()));
    }
}
