/*
 * Builds a template's tree by recursive descent over the raw text, with one cursor, myOffset,
 * shared by all readers. parse empties the file, hangs a ROOT_TAG composite on it and reads the
 * content. parseContent splits text, comments, interpolations and tags; parseTag reads a tag's
 * name and parameters, then recurses into parseContent for its body. parseExpressions,
 * parseExpression, parsePrimary and parseBrackets read expressions. The stack myOpenTags, pushed
 * and popped around each body, decides which closing tag ends which body.
 */
package com.intellij.freemarker.psi.files;

import com.intellij.freemarker.lexer.FtlDirectiveStyle;
import com.intellij.freemarker.psi.FtlArgumentList;
import com.intellij.freemarker.psi.FtlBuiltIn;
import com.intellij.freemarker.psi.FtlCompositeElement;
import com.intellij.freemarker.psi.FtlCompositeElementTypes;
import com.intellij.freemarker.psi.FtlExpression;
import com.intellij.freemarker.psi.FtlIndexExpression;
import com.intellij.freemarker.psi.FtlInterpolation;
import com.intellij.freemarker.psi.FtlLiteralExpression;
import com.intellij.freemarker.psi.FtlMethodCallExpression;
import com.intellij.freemarker.psi.FtlParenthesizedExpression;
import com.intellij.freemarker.psi.FtlReferenceExpression;
import com.intellij.freemarker.psi.FtlSequenceLiteral;
import com.intellij.freemarker.psi.FtlXmlTag;
import com.intellij.freemarker.psi.directives.FtlDirectiveType;
import com.intellij.freemarker.psi.directives.FtlListDirective;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.impl.source.tree.PsiCommentImpl;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.freemarker.psi.FtlElementTypes.*;

/**
  * Fills an FtlFile from its text. Only the tags of the file's directive style are tags. It never
  * throws: whatever it cannot read stays as leaves.
  */
class FtlParser {
  private final String myText;
  /**
   * Fixed once in the constructor from the first tag-like text; it decides the delimiters below.
   */
  private final boolean mySquare;
  private final String myOpen;
  private final String myClose;
  /** "#if", "@my.m": the tags whose bodies are being read, innermost last. */
  private final List<String> myOpenTags = new ArrayList<>();
  /**
   * Readers move it mostly through leaf, which sets it to the end of the leaf just added.
   */
  private int myOffset;

  FtlParser(@NotNull CharSequence text) {
    myText = text.toString();
    // The pattern matches "<#", "</#", "<@", "</@" and their square forms; with no match the style
    // is angle. E.g. "[#if x][/#if]<#if y>" is square, since its first match starts with "[".
    Matcher firstTag = Pattern.compile("[<\\[]/?[#@]").matcher(myText);
    mySquare = firstTag.find() && firstTag.group().startsWith("[");
    myOpen = mySquare ? "[" : "<";
    myClose = mySquare ? "]" : ">";
  }

  void parse(@NotNull FtlFile file) {
    file.rawRemoveAllChildren();
    file.myDirectiveStyle = mySquare ? FtlDirectiveStyle.SQUARE : FtlDirectiveStyle.ANGLE;
    FtlCompositeElement root = new FtlCompositeElement(FtlCompositeElementTypes.ROOT_TAG);
    file.rawAddChildren(root);
    parseContent(root);
  }

  private boolean at(String s) {
    return myText.startsWith(s, myOffset);
  }

  private boolean atTag() {
    return at(myOpen + "#") || at(myOpen + "@");
  }

  private boolean atClosingTag() {
    return at(myOpen + "/#") || at(myOpen + "/@");
  }

  private boolean atMarkup() {
    return atTag() || atClosingTag() || at("${") || mySquare && at("[=");
  }

  /**
   * Returns the first index at or after from whose char fails the test, or the text length; for
   * "12a" from 0 with digits it returns 2.
   */
  private int skip(int from, IntPredicate matches) {
    while (from < myText.length() && matches.test(myText.charAt(from))) from++;
    return from;
  }

  private int skipName(int from, boolean userDirective) {
    // Dots count only for user directives, so "@my.m" reads as the one name "my.m".
    return skip(from, c -> Character.isJavaIdentifierPart(c) || userDirective && c == '.');
  }

  private void leaf(CompositePsiElement parent, IElementType type, int end) {
    // end must not be before the cursor. COMMENT text becomes a PsiCommentImpl so it is seen as a
    // PSI comment.
    String text = myText.substring(myOffset, end);
    parent.rawAddChildren(type == COMMENT ? new PsiCommentImpl(type, text) : new LeafPsiElement(type, text));
    myOffset = end;
  }

  /** Reads to the end of the text, or to a closing tag of an open tag, which it takes in when it is the innermost's. */
  private void parseContent(CompositePsiElement parent) {
    while (myOffset < myText.length()) {
      // The end is searched from past "<#--", so the opening dashes can't end it; "<#---->" is a
      // 7-char comment. Unterminated, it runs to the end of the text; the 3 added cover the two
      // dashes and the close char.
      if (at(myOpen + "#--")) {
        int end = myText.indexOf("--" + myClose, myOffset + 4);
        leaf(parent, COMMENT, end < 0 ? myText.length() : end + 3);
      }
      else if (atClosingTag()) {
        char kind = myText.charAt(myOffset + 2);
        int nameEnd = skipName(myOffset + 3, kind == '@');
        // The key is built the way parseTag stores it, lower-cased: "</#If>" gives "#if", and
        // "</@>" gives "@", which matches any open user directive.
        int index = findOpenTag((kind + myText.substring(myOffset + 3, nameEnd)).toLowerCase(Locale.ROOT));
        // A closing tag of an outer open tag ends this body without being read, so the outer
        // parseContent takes it and the inner tag stays unclosed. In "<#list xs as x><#if
        // x></#list>" the if body returns at "</#list>".
        if (index >= 0 && index < myOpenTags.size() - 1) return;
        int end = skip(nameEnd, c -> c == ' ');
        // Spaces may come before the close char; without it the leaf stops at the name, so "</#if"
        // alone is a CLOSING_TAG leaf.
        leaf(parent, CLOSING_TAG, myText.startsWith(myClose, end) ? end + 1 : nameEnd);
        // If it closed the innermost tag, the body is done; a stray closing tag, index -1, stays a
        // leaf and reading goes on.
        if (index >= 0) return;
      }
      else if (atTag()) {
        parseTag(parent);
      }
      else if (atMarkup()) {
        // The markup left here is "${" or, in square style, "[="; each closes with "}" or "]" and
        // gets the closer only if present.
        FtlInterpolation interpolation = new FtlInterpolation();
        parent.rawAddChildren(interpolation);
        String close = at("$") ? "}" : "]";
        leaf(interpolation, OPERATOR, myOffset + 2);
        parseExpressions(interpolation, close);
        if (at(close)) leaf(interpolation, TAG_END, myOffset + 1);
      }
      else {
        // The cursor is not at markup here, so the first char is text and the run goes to the next
        // markup; in square style "<#if y>" is thus plain text.
        int start = myOffset++;
        while (myOffset < myText.length() && !atMarkup()) myOffset++;
        parent.rawAddChildren(new LeafPsiElement(TEMPLATE_TEXT, myText.substring(start, myOffset)));
      }
    }
  }

  /** The index of the innermost open tag of the key; "@" alone matches any user directive. */
  private int findOpenTag(String key) {
    for (int i = myOpenTags.size() - 1; i >= 0; i--) {
      if (myOpenTags.get(i).equals(key) || key.equals("@") && myOpenTags.get(i).startsWith("@")) return i;
    }
    return -1;
  }

  private void parseTag(CompositePsiElement parent) {
    char kind = myText.charAt(myOffset + 1);
    int nameEnd = skipName(myOffset + 2, kind == '@');
    String name = myText.substring(myOffset + 2, nameEnd);
    // Only '#' names are looked up. When the lookup gives null, and for any '@' tag, a
    // USER_DIRECTIVE tag is made.
    FtlDirectiveType type = kind == '@' ? null : FtlDirectiveType.get(name);
    FtlXmlTag tag = type == null ? new FtlXmlTag(FtlCompositeElementTypes.USER_DIRECTIVE)
      : type.getDirectiveName().equals("list") ? new FtlListDirective(type) : new FtlXmlTag(type);
    parent.rawAddChildren(tag);
    // The first leaf covers the open char and kind, e.g. "<#"; an empty name, as in "<@ x>", adds
    // no NAME leaf.
    leaf(tag, OPERATOR, myOffset + 2);
    if (!name.isEmpty()) leaf(tag, NAME, nameEnd);
    parseExpressions(tag, myClose);
    // A self-closed tag such as "<@my.macro a=1/>" gets a two-char TAG_END and no body.
    if (at("/" + myClose)) {
      leaf(tag, TAG_END, myOffset + 2);
      return;
    }
    // Without the close char, as in "<#if x", no TAG_END is added, yet a body is still read if the
    // tag needs one.
    if (at(myClose)) leaf(tag, TAG_END, myOffset + 1);
    // The tag decides whether it has a body; "<#else>" has none. The key is pushed for the body
    // and popped after, so the stack mirrors the recursion.
    if (tag.needsClosing()) {
      myOpenTags.add((kind + name).toLowerCase(Locale.ROOT));
      parseContent(tag);
      myOpenTags.remove(myOpenTags.size() - 1);
    }
  }

  /** Expressions, operators and white space up to the end given, the end of the text or other markup. */
  private void parseExpressions(CompositePsiElement parent, String end) {
    // Stopping at "/" plus the close char leaves a self-closing end to parseTag, and stopping at
    // markup keeps an unclosed tag from swallowing the next one. Each branch moves the cursor at
    // least one char, so the loop ends.
    while (myOffset < myText.length() && !at(end) && !at("/" + myClose) && !atMarkup()) {
      FtlExpression expression;
      if (Character.isWhitespace(myText.charAt(myOffset))) {
        leaf(parent, WHITE_SPACE, skip(myOffset, Character::isWhitespace));
      }
      else if (at("as") && skipName(myOffset, false) == myOffset + 2) {
        leaf(parent, NAME, myOffset + 2);
      }
      else if ((expression = parseExpression()) != null) {
        parent.rawAddChildren(expression);
      }
      else {
        // Any other char, such as '=' or ',', becomes a one-char operator; "==" gives two.
        leaf(parent, OPERATOR, myOffset + 1);
      }
    }
  }

  /** A primary expression and its postfixes: ?name, .name, [index] and (arguments). */
  @Nullable
  private FtlExpression parseExpression() {
    FtlExpression expression = parsePrimary();
    // Each postfix wraps the expression so far, so "a.b[0]" becomes an index over a reference over
    // "a".
    while (expression != null && myOffset < myText.length() && !atMarkup()) {
      char c = myText.charAt(myOffset);
      int nameEnd = skipName(myOffset + 1, false);
      FtlExpression postfix;
      // "?" starts a built-in unless it begins "??"; a bare "?", as in "${x?}", still makes a
      // built-in, just with no NAME leaf.
      if (c == '?' && !at("??")) {
        postfix = new FtlBuiltIn();
        postfix.rawAddChildren(expression);
        leaf(postfix, OPERATOR, myOffset + 1);
        if (nameEnd > myOffset) leaf(postfix, NAME, nameEnd);
      }
      else if (c == '.' && nameEnd > myOffset + 1 && Character.isJavaIdentifierStart(myText.charAt(myOffset + 1))) {
        postfix = new FtlReferenceExpression();
        postfix.rawAddChildren(expression);
        leaf(postfix, OPERATOR, myOffset + 1);
        leaf(postfix, NAME, nameEnd);
      }
      else if (c == '[' || c == '(') {
        postfix = c == '[' ? new FtlIndexExpression() : new FtlMethodCallExpression();
        postfix.rawAddChildren(expression);
        if (c == '[') {
          parseBrackets(postfix, "]");
        }
        else {
          FtlArgumentList arguments = new FtlArgumentList();
          postfix.rawAddChildren(arguments);
          parseBrackets(arguments, ")");
        }
      }
      else {
        return expression;
      }
      expression = postfix;
    }
    return expression;
  }

  @Nullable
  private FtlExpression parsePrimary() {
    char c = myText.charAt(myOffset);
    if (c == '"' || c == '\'') {
      FtlExpression literal = new FtlLiteralExpression();
      leaf(literal, OPERATOR, myOffset + 1);
      while (myOffset < myText.length() && myText.charAt(myOffset) != c) {
        if (myText.charAt(myOffset) == '\\' && myOffset + 1 < myText.length()) {
          // An escape is a backslash and one char, or "\x" with its hex digits, capped at six
          // chars in all; "\x41" is one four-char CHAR_ESCAPE.
          int end = myText.charAt(myOffset + 1) == 'x' ? skip(myOffset + 2, h -> Character.digit(h, 16) >= 0) : myOffset + 2;
          leaf(literal, CHAR_ESCAPE, Math.min(end, myOffset + 6));
        }
        else {
          // Starting one past the cursor keeps progress even at a backslash that ends the text.
          leaf(literal, STRING_TEXT, skip(myOffset + 1, t -> t != c && t != '\\'));
        }
      }
      // An unterminated string runs to the end of the text with no closing quote leaf.
      if (myOffset < myText.length()) leaf(literal, OPERATOR, myOffset + 1);
      return literal;
    }
    if (c == '[' || c == '(') {
      FtlExpression expression = c == '[' ? new FtlSequenceLiteral() : new FtlParenthesizedExpression();
      parseBrackets(expression, c == '[' ? "]" : ")");
      return expression;
    }
    int end = myOffset;
    if (Character.isDigit(c)) {
      end = skip(myOffset, Character::isDigit);
      // A fraction is taken only when a digit follows the dot, so "1.5" is one NUMBER while in
      // "1.x" the dot is left to the postfix loop.
      if (end + 1 < myText.length() && myText.charAt(end) == '.' && Character.isDigit(myText.charAt(end + 1))) {
        end = skip(end + 1, Character::isDigit);
      }
    }
    else if (Character.isJavaIdentifierStart(c)) {
      end = skipName(myOffset, false);
    }
    if (end == myOffset) return null;
    String word = myText.substring(myOffset, end);
    // Digits, "true" and "false" make literals; "true" still gets a NAME leaf, as only digits get
    // NUMBER.
    boolean literal = Character.isDigit(c) || word.equals("true") || word.equals("false");
    FtlExpression expression = literal ? new FtlLiteralExpression() : new FtlReferenceExpression();
    leaf(expression, Character.isDigit(c) ? NUMBER : NAME, end);
    return expression;
  }

  private void parseBrackets(CompositePsiElement parent, String close) {
    // The closing bracket is added only if found, so "[1, 2" leaves the sequence open.
    leaf(parent, OPERATOR, myOffset + 1);
    parseExpressions(parent, close);
    if (at(close)) leaf(parent, OPERATOR, myOffset + 1);
  }
}
