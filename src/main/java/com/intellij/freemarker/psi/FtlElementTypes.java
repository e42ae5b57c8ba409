package com.intellij.freemarker.psi;

import com.intellij.freemarker.psi.files.FtlLanguage;
import com.intellij.psi.tree.IElementType;

/**
 * Leaf token types, compared by identity through PsiUtilCore.getElementType.
 */
public interface FtlElementTypes {
  IElementType TEMPLATE_TEXT = new IElementType("TEMPLATE_TEXT", FtlLanguage.INSTANCE);
  IElementType COMMENT = new IElementType("COMMENT", FtlLanguage.INSTANCE);
  IElementType STRING_TEXT = new IElementType("STRING_TEXT", FtlLanguage.INSTANCE);
  IElementType CHAR_ESCAPE = new IElementType("CHAR_ESCAPE", FtlLanguage.INSTANCE);
  IElementType WHITE_SPACE = new IElementType("WHITE_SPACE", FtlLanguage.INSTANCE);
  /**
   * Also covers true and false: a literal whose first child is a NAME is typed as boolean.
   */
  IElementType NAME = new IElementType("NAME", FtlLanguage.INSTANCE);
  IElementType NUMBER = new IElementType("NUMBER", FtlLanguage.INSTANCE);
  /** Quotes, brackets, operators and the start of a tag or interpolation. */
  IElementType OPERATOR = new IElementType("OPERATOR", FtlLanguage.INSTANCE);
  /** The end of an opening tag or of an interpolation: &gt;, ], /&gt;, /], }. */
  IElementType TAG_END = new IElementType("TAG_END", FtlLanguage.INSTANCE);
  /**
   * Its presence marks a directive as closed in FtlXmlTag.isClosed.
   */
  IElementType CLOSING_TAG = new IElementType("CLOSING_TAG", FtlLanguage.INSTANCE);
}
