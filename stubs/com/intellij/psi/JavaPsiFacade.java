// Stand-in: only what the project calls.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

public class JavaPsiFacade {
  public static JavaPsiFacade getInstance(Project project) {
    return new JavaPsiFacade();
  }

  public static PsiElementFactory getElementFactory(Project project) {
    return new PsiElementFactory();
  }

  public PsiElementFactory getElementFactory() {
    return new PsiElementFactory();
  }

  /**
   * Ignores scope; nested classes need '$' names, unlike IntelliJ's dots.
   */
  public PsiClass findClass(String qualifiedName, GlobalSearchScope scope) {
    try {
      return new PsiClass(Class.forName(qualifiedName, false, getClass().getClassLoader()));
    }
    catch (ClassNotFoundException e) {
      return null;
    }
  }
}
