// Stand-in: only what the project calls.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public class PsiTreeUtil {
  /** The leaf at the offset if it is of the class, else its nearest ancestor that is. */
  public static <T extends PsiElement> T findElementOfClassAtOffset(PsiFile file, int offset, Class<T> aClass, boolean strictStart) {
    PsiElement leaf = file.findElementAt(offset);
    // Ignores strictStart; IntelliJ then demands the element start exactly at offset.
    return aClass.isInstance(leaf) ? aClass.cast(leaf) : getParentOfType(leaf, aClass);
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    for (PsiElement parent = element == null ? null : element.getParent(); parent != null; parent = parent.getParent()) {
      if (aClass.isInstance(parent)) return aClass.cast(parent);
    }
    return null;
  }

  public static <T extends PsiElement> List<T> findChildrenOfType(PsiElement element, Class<T> aClass) {
    List<T> result = new ArrayList<>();
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
      result.addAll(findChildrenOfType(child, aClass));
    }
    return result;
  }
}
