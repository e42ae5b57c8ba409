package com.intellij.freemarker.psi;

import com.intellij.freemarker.psi.directives.FtlDirectiveType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiUtilCore;

import org.jetbrains.annotations.NotNull;

/** A # directive or @ user directive: its opening tag and, when it needs closing, its body and closing tag. */
public class FtlXmlTag extends FtlCompositeElement {
  public FtlXmlTag(@NotNull IElementType type) {
    super(type);
  }

  /** "#" or "@" and the name as written, such as "#if" or "@my.macro". */
  @NotNull
  public String getDirectiveTagName() {
    // The first child is the tag start, such as "<#" or "[@", and its second character gives "#"
    // or "@". For example, "<#if" gives "#if".
    PsiElement[] children = getChildren();
    boolean named = children.length > 1 && PsiUtilCore.getElementType(children[1]) == FtlElementTypes.NAME;
    return children[0].getText().charAt(1) + (named ? children[1].getText() : "");
  }

  public boolean isOpeningTagClosed() {
    return findChildByType(FtlElementTypes.TAG_END) != null;
  }

  /** Has its closing tag, or is written as &lt;#x/&gt;. */
  public boolean isClosed() {
    PsiElement end = findChildByType(FtlElementTypes.TAG_END);
    // A tag end starting with "/", as in "/>" or "/]", also counts as closed.
    return findChildByType(FtlElementTypes.CLOSING_TAG) != null || end != null && end.getText().startsWith("/");
  }

  public boolean needsClosing() {
    // For any tag that is not a user directive, the cast needs the node type to be an
    // FtlDirectiveType.
    return getElementType() == FtlCompositeElementTypes.USER_DIRECTIVE || ((FtlDirectiveType) getElementType()).needsClosing();
  }
}
