/*
 * Types a literal by its first token, and builds a string literal's value by joining its text
 * pieces and decoded escapes.
 */
package com.intellij.freemarker.psi;

import com.intellij.freemarker.psi.variables.FtlPsiType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiUtilCore;

import org.jetbrains.annotations.Nullable;

/** A string, a number, true or false. */
public class FtlLiteralExpression extends FtlExpression {
  public FtlLiteralExpression() {
    super(FtlCompositeElementTypes.LITERAL);
  }

  @Override
  public FtlType getType() {
    IElementType firstType = PsiUtilCore.getElementType(getFirstChild());
    if (firstType == FtlElementTypes.NUMBER) {
      // A number containing "." is double and any other number is int, so "1.5" gives double and
      // "15" gives int.
      return FtlPsiType.wrap(getText().contains(".") ? PsiType.DOUBLE : PsiType.INT);
    }
    // A NAME as first token is taken as true or false. Anything else, meaning an opening quote,
    // gives String.
    return firstType == FtlElementTypes.NAME
       ? FtlPsiType.wrap(PsiType.BOOLEAN)
       : new FtlPsiType(PsiType.getJavaLangString(getManager(), getResolveScope()));
  }

  /** The value of a string, with its escapes decoded; null for other literals. */
  @Nullable
  @Override
  public Object getConstantValue() {
    // A string starts with its quote, an OPERATOR token. Other literals begin differently and
    // yield null.
    if (PsiUtilCore.getElementType(getFirstChild()) != FtlElementTypes.OPERATOR) return null;
    StringBuilder value = new StringBuilder();
    for (PsiElement child : getChildren()) {
      IElementType type = PsiUtilCore.getElementType(child);
      if (type == FtlElementTypes.STRING_TEXT) value.append(child.getText());
      if (type == FtlElementTypes.CHAR_ESCAPE) value.append(decode(child.getText()));
    }
    return value.toString();
  }

  private static char decode(String escape) {
    char c = escape.charAt(1);
    // The characters after "x" are read as hexadecimal, so "41" gives char 65. A non-hex digit
    // makes parseInt throw NumberFormatException.
    if (c == 'x' && escape.length() > 2) return (char) Integer.parseInt(escape.substring(2), 16);
    // Other escapes map by position between the two strings. n, t, r, f and b give control
    // characters, and l, g and a give '<', '>' and '&'. Any other character, including a lone "x",
    // stands for itself.
    int index = "ntrfblga".indexOf(c);
    return index < 0 ? c : "\n\t\r\f\b<>&".charAt(index);
  }
}
