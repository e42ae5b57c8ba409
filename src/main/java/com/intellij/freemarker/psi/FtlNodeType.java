/*
 * Singleton type of template nodes, matched by identity in NodeBuiltIn.
 */
package com.intellij.freemarker.psi;

public class FtlNodeType extends FtlType {
  public static final FtlNodeType INSTANCE = new FtlNodeType();

  @Override
  public String toString() {
    return "node";
  }
}
