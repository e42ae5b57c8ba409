/*
 * Checks the tree the parser builds from short templates, reading the children of the file's first
 * child, the root composite. Cases cover bodies and closing tags, unclosed and stray tags, the
 * first-tag style rule, string escapes, comments, and user directives with dotted names.
 */
package com.intellij.freemarker;

import com.intellij.freemarker.lexer.FtlDirectiveStyle;
import com.intellij.freemarker.psi.FtlElementTypes;
import com.intellij.freemarker.psi.FtlInterpolation;
import com.intellij.freemarker.psi.FtlLiteralExpression;
import com.intellij.freemarker.psi.FtlXmlTag;
import com.intellij.freemarker.psi.directives.FtlListDirective;
import com.intellij.freemarker.psi.files.FtlFile;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilCore;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class FtlParserTest {
  private static PsiElement[] parse(String text) {
    return FtlExample.open(text, false).getFirstChild().getChildren();
  }

  @Test
  public void tagsHoldTheirBodiesAndClosingTags() {
    FtlListDirective list = (FtlListDirective) parse("<#list xs as x>${x}<#if x>a<#else>b</#if></#list>")[0];
    List<FtlXmlTag> tags = PsiTreeUtil.findChildrenOfType(list, FtlXmlTag.class);
    assertEquals("x", list.getVariableName());
    // The interpolation and the if sit directly in the list, while the else sits in the if's body,
    // since the else opens no body of its own.
    assertSame(list, PsiTreeUtil.findChildrenOfType(list, FtlInterpolation.class).get(0).getParent());
    assertSame(list, tags.get(0).getParent());
    assertSame(tags.get(0), tags.get(1).getParent());
    assertTrue(list.isClosed() && tags.get(0).isClosed());
    assertFalse(tags.get(1).needsClosing());
  }

  @Test
  public void unclosedTags() {
    FtlXmlTag tag = (FtlXmlTag) parse("<#if x")[0];
    assertFalse(tag.isOpeningTagClosed() || tag.isClosed());
    // "</#list>" closes the list though the inner if is still open, and the if stays unclosed.
    FtlXmlTag list = (FtlXmlTag) parse("<#list xs as x><#if x></#list>")[0];
    assertTrue(list.isClosed());
    assertFalse(PsiTreeUtil.findChildrenOfType(list, FtlXmlTag.class).get(0).isClosed());
  }

  @Test
  public void onlyTagsOfTheFirstStyleAreTags() {
    FtlFile file = (FtlFile) FtlExample.open("[#if x][/#if]<#if y>[=x]", false);
    // The first tag is square, so "<#if y>" stays text while "[=x]" is an interpolation.
    PsiElement[] children = file.getFirstChild().getChildren();
    assertEquals(FtlDirectiveStyle.SQUARE, file.getDirectiveStyle());
    assertTrue(((FtlXmlTag) children[0]).isClosed());
    assertEquals(FtlElementTypes.TEMPLATE_TEXT, PsiUtilCore.getElementType(children[1]));
    assertTrue(((FtlInterpolation) children[2]).isSquare());
  }

  @Test
  public void stringsAndComments() {
    // The literal's constant value has its escapes turned into the quote, "A" and newline asserted
    // below.
    PsiElement[] children = parse("${\"a\\\"b\\x41\\n\"}<#-- <#if> -->");
    FtlLiteralExpression literal = PsiTreeUtil.findChildrenOfType(children[0], FtlLiteralExpression.class).get(0);
    assertEquals("a\"bA\n", literal.getConstantValue());
    // The "<#if>" inside the comment makes no tag, so the root has only two children.
    assertEquals(2, children.length);
    assertTrue(children[1] instanceof PsiComment);
  }

  @Test
  public void strayClosingTagAndUserDirective() {
    // A closing tag with nothing open stays a CLOSING_TAG leaf, and the dotted macro name is read
    // whole.
    PsiElement[] children = parse("</#if><@my.macro a=1/>");
    assertEquals(FtlElementTypes.CLOSING_TAG, PsiUtilCore.getElementType(children[0]));
    assertEquals("@my.macro", ((FtlXmlTag) children[1]).getDirectiveTagName());
    assertTrue(((FtlXmlTag) children[1]).isClosed());
  }
}
