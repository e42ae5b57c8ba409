// Stand-in for the platform class.
package com.intellij.psi;

public interface PsiModifier {
  String PUBLIC = "public";
}
