/*
 * Singleton type for markup output values, printed as "markup output".
 */
package com.intellij.freemarker.psi;

public class FtlMarkupOutputType extends FtlType {
  public static final FtlMarkupOutputType INSTANCE = new FtlMarkupOutputType();

  @Override
  public String toString() {
    return "markup output";
  }
}
