/*
 * Picks one of two formatting model builders for each element, based on the template data language
 * of its file. For a FreeMarker view provider whose data language is HTML or a kind of it, an
 * XML-template builder treats outer elements, template data and template text as markup and builds
 * FtlWithHtmlBlock for FreeMarker nodes. Every other file gets the generic template-language
 * builder, which builds FtlBlock. The same check drives dontFormatMyModel, which reports the
 * generic case as not to be formatted by this model.
 */
package com.intellij.freemarker.psi.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.DelegatingFormattingModelBuilder;
import com.intellij.formatting.FormattingModel;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.formatting.templateLanguages.DataLanguageBlockWrapper;
import com.intellij.formatting.templateLanguages.TemplateLanguageBlock;
import com.intellij.formatting.templateLanguages.TemplateLanguageFormattingModelBuilder;
import com.intellij.freemarker.psi.FtlElementTypes;
import com.intellij.freemarker.psi.files.FtlFile;
import com.intellij.freemarker.psi.files.FtlFileElementTypes;
import com.intellij.freemarker.psi.files.FtlFileViewProvider;
import com.intellij.lang.ASTNode;
import com.intellij.lang.html.HTMLLanguage;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.xml.template.formatter.AbstractXmlTemplateFormattingModelBuilder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FtlFormattingModelBuilder implements DelegatingFormattingModelBuilder {

    @NotNull
    public FormattingModel createModel(final PsiElement element, CodeStyleSettings settings) {
        // A new delegate is built on every call, so nothing carries over between elements or
        // files.
        return delegate(element).createModel(element, settings);
    }

    private FormattingModelBuilder delegate(PsiElement element) {
        return useXmlModel(element) ? new AbstractXmlTemplateFormattingModelBuilder() {


                    @Override
                    protected boolean isTemplateFile(PsiFile file) {
                        // Only FreeMarker files count as template files for the XML builder.
                        return file instanceof FtlFile;
                    }

                    @Override
                    public boolean isOuterLanguageElement(PsiElement e) {
                        // Only elements of the outer element type are reported as outer-language
                        // elements.
                        return PsiUtilCore.getElementType(e) == FtlFileElementTypes.OUTER_ELEMENT_TYPE;
                    }

                    @Override
                    public boolean isMarkupLanguageElement(PsiElement e) {
                        IElementType nodeType = PsiUtilCore.getElementType(e);
                        // FreeMarker's own template text type is reported as markup alongside the
                        // template data type, so plain text runs are formatted with the HTML.
                        return nodeType == FtlFileElementTypes.TEMPLATE_DATA || nodeType == FtlElementTypes.TEMPLATE_TEXT;
                    }

                    @Override
                    protected Block createTemplateLanguageBlock(ASTNode node,
                                                                       CodeStyleSettings settings,
                                                                       XmlFormattingPolicy policy,
                                                                       Indent indent,
                                                                       @Nullable Alignment alignment,
                                                                       @Nullable Wrap wrap) {
                        // This builder, the XML formatting policy and the indent computed by the
                        // XML builder are all passed on to the block.
                        return new FtlWithHtmlBlock(this, node, wrap, alignment, settings, policy, indent);
                    }
                }
                :
                new TemplateLanguageFormattingModelBuilder() {
                    @Override
                    public TemplateLanguageBlock createTemplateLanguageBlock(@NotNull ASTNode node,
                                                                             @Nullable Wrap wrap,
                                                                             @Nullable Alignment alignment,
                                                                             @Nullable List<DataLanguageBlockWrapper> foreignChildren,
                                                                             @NotNull CodeStyleSettings codeStyleSettings) {
                        // Wrap and alignment are not passed to FtlBlock; it receives the foreign
                        // data-language children that it interleaves with its own.
                        return new FtlBlock(this, codeStyleSettings, node, foreignChildren);
                    }
                };
    }

    private static boolean useXmlModel(@NotNull PsiElement element) {
        // The element must be inside a file; a view provider that is not a FreeMarker one always
        // yields false.
        FileViewProvider containingFileViewProvider = element.getContainingFile().getViewProvider();
        return containingFileViewProvider instanceof FtlFileViewProvider &&
                ((FtlFileViewProvider) containingFileViewProvider).getTemplateDataLanguage().isKindOf(HTMLLanguage.INSTANCE);
    }

    /**
     * The form without an argument returns false whatever the element.
     */
    public boolean dontFormatMyModel() {
        return false;
    }

    @Override
    public boolean dontFormatMyModel(@NotNull PsiElement element) {
        // True exactly when the generic template builder is chosen, that is for non-FreeMarker
        // view providers or data languages that are not a kind of HTML.
        return !useXmlModel(element);
    }
}
