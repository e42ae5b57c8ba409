/*
 * Base of template types. asInstanceOf returns this as the requested class, or null when it isn't
 * one.
 */
package com.intellij.freemarker.psi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FtlType {
  @Nullable
  public <T extends FtlType> T asInstanceOf(@NotNull Class<T> aClass) {
    return FtlPsiUtil.asInstanceOf(this, aClass);
  }
}
