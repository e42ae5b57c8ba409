/*
 * Element types tied to FtlLanguage: one for the file node, one for an outer fragment and one for
 * the template data.
 */
package com.intellij.freemarker.psi.files;

import com.intellij.psi.tree.IElementType;

public interface FtlFileElementTypes {
  IElementType FILE = new IElementType("FTL_FILE", FtlLanguage.INSTANCE);
  IElementType OUTER_ELEMENT_TYPE = new IElementType("FTL_FRAGMENT", FtlLanguage.INSTANCE);
  IElementType TEMPLATE_DATA = new IElementType("FTL_TEMPLATE_DATA", FtlLanguage.INSTANCE);
}
