/*
 * Element types for the template's composite nodes. Each is a distinct IElementType of the
 * FreeMarker language, compared by identity.
 */
package com.intellij.freemarker.psi;

import com.intellij.freemarker.psi.files.FtlLanguage;
import com.intellij.psi.tree.IElementType;

/** Node types but those of the # directives, which are FtlDirectiveTypes. */
public interface FtlCompositeElementTypes {
  IElementType ROOT_TAG = new IElementType("ROOT_TAG", FtlLanguage.INSTANCE);
  IElementType USER_DIRECTIVE = new IElementType("USER_DIRECTIVE", FtlLanguage.INSTANCE);
  IElementType INTERPOLATION = new IElementType("INTERPOLATION", FtlLanguage.INSTANCE);
  IElementType LITERAL = new IElementType("LITERAL", FtlLanguage.INSTANCE);
  /**
   * Node type of FtlSequenceLiteral.
   */
  IElementType SEQUENCE = new IElementType("SEQUENCE", FtlLanguage.INSTANCE);
  IElementType PARENTHESIZED = new IElementType("PARENTHESIZED", FtlLanguage.INSTANCE);
  IElementType REFERENCE = new IElementType("REFERENCE", FtlLanguage.INSTANCE);
  /**
   * Node type of FtlBuiltIn, as in x?name.
   */
  IElementType BUILT_IN = new IElementType("BUILT_IN", FtlLanguage.INSTANCE);
  IElementType METHOD_CALL = new IElementType("METHOD_CALL", FtlLanguage.INSTANCE);
  /**
   * Node type of FtlArgumentList, found as a child of a METHOD_CALL node.
   */
  IElementType ARGUMENT_LIST = new IElementType("ARGUMENT_LIST", FtlLanguage.INSTANCE);
  /**
   * Node type of FtlIndexExpression.
   */
  IElementType INDEX = new IElementType("INDEX", FtlLanguage.INSTANCE);
}
