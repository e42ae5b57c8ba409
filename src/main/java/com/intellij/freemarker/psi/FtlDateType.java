/*
 * Singleton type of template dates, matched by identity in DateBuiltIn.
 */
package com.intellij.freemarker.psi;

public class FtlDateType extends FtlType {
  public static final FtlDateType INSTANCE = new FtlDateType();

  @Override
  public String toString() {
    return "date";
  }
}
