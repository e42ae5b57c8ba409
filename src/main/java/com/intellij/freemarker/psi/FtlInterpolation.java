/*
 * An interpolation node. Its style is read from its opening token, and whether it is closed from
 * the presence of a tag-end token.
 */
package com.intellij.freemarker.psi;

public class FtlInterpolation extends FtlCompositeElement {
  public FtlInterpolation() {
    super(FtlCompositeElementTypes.INTERPOLATION);
  }

  public boolean isSquare() {
    // Square style opens with "[="; any other opening counts as not square.
    return getFirstChild().getText().equals("[=");
  }

  public boolean isClosed() {
    return findChildByType(FtlElementTypes.TAG_END) != null;
  }
}
