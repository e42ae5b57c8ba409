// Stand-in: only what the project calls.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

public class PsiType {
  public static final PsiType INT = new PsiType("int");
  public static final PsiType BOOLEAN = new PsiType("boolean");
  public static final PsiType BYTE = new PsiType("byte");
  public static final PsiType DOUBLE = new PsiType("double");
  public static final PsiType FLOAT = new PsiType("float");
  public static final PsiType LONG = new PsiType("long");
  public static final PsiType SHORT = new PsiType("short");

  private final String myCanonicalText;

  PsiType(String canonicalText) {
    myCanonicalText = canonicalText;
  }

  public static PsiClassType getJavaLangObject(PsiManager manager, GlobalSearchScope scope) {
    return new PsiClassType(new PsiClass(Object.class));
  }

  public static PsiClassType getJavaLangString(PsiManager manager, GlobalSearchScope scope) {
    return new PsiClassType(new PsiClass(String.class));
  }

  public String getCanonicalText() {
    return myCanonicalText;
  }
}
