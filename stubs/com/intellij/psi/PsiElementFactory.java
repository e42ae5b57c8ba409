// Stand-in: only what the project calls.
package com.intellij.psi;

import java.util.ArrayList;
import java.util.List;

public class PsiElementFactory {
  public PsiClassType createType(PsiClass aClass) {
    return new PsiClassType(aClass);
  }

  /**
   * Ignores context, so names must be fully qualified; unknown ones throw, unlike IntelliJ.
   */
  public PsiClassType createTypeFromText(String text, PsiElement context) {
    int start = text.indexOf('<');
    List<PsiType> parameters = new ArrayList<>();
    for (int i = start + 1, from = i, depth = 0; start >= 0 && i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '<') depth++;
      else if (depth == 0 && (c == ',' || c == '>')) {
        parameters.add(createTypeFromText(text.substring(from, i), context));
        from = i + 1;
      }
      else if (c == '>') depth--;
    }
    String name = (start < 0 ? text : text.substring(0, start)).trim();
    return new PsiClassType(new JavaPsiFacade().findClass(name, null), parameters.toArray(new PsiType[0]));
  }
}
