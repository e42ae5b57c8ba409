/*
 * Type of a sequence whose items have the given component type. The component may be null when
 * unknown, in which case toString prints "sequence of null".
 */
package com.intellij.freemarker.psi;

import org.jetbrains.annotations.Nullable;

public class FtlCollectionType extends FtlType {
  private final FtlType myComponentType;

  public FtlCollectionType(@Nullable FtlType componentType) {
    myComponentType = componentType;
  }

  @Nullable
  public FtlType getComponentType() {
    return myComponentType;
  }

  @Override
  public String toString() {
    return "sequence of " + myComponentType;
  }
}
