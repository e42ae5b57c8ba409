// Stand-in: only what the project calls.
package com.intellij.psi;

public interface PsiModifier {
  String PUBLIC = "public";
}
