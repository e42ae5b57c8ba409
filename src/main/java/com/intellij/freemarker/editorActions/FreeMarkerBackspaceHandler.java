package com.intellij.freemarker.editorActions;

import com.intellij.freemarker.psi.FtlIndexExpression;
import com.intellij.freemarker.psi.FtlSequenceLiteral;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public class FreeMarkerBackspaceHandler {
    /** True for the "[" of a sequence literal or index expression that has no "]" yet. */
    public static boolean needsRightBracket(@Nullable PsiElement element) {
        // A null element, or any text other than "[", gives false.
        if (element == null || !element.getText().equals("[")) return false;
        PsiElement parent = element.getParent();
        // The "]" is looked for only as the parent's last child.
        return (parent instanceof FtlSequenceLiteral || parent instanceof FtlIndexExpression) && !parent.getLastChild().getText().equals("]");
    }
}
