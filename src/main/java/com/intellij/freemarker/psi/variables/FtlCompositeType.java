/*
 * A type made of several component types, built from arguments with nulls dropped. Queries through
 * asInstanceOf fall back to the components in order, and toString joins them with " | ", as in
 * "java.lang.String | int".
 */
package com.intellij.freemarker.psi.variables;

import com.intellij.freemarker.psi.FtlType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A value usable as each of its components, such as a string that may also be called. */
public class FtlCompositeType extends FtlType {
  private final List<FtlType> myComponents = new ArrayList<>();

  public FtlCompositeType(@Nullable FtlType... components) {
    for (FtlType component : components) {
      if (component != null) myComponents.add(component);
    }
  }

  @NotNull
  public List<FtlType> getComponents() {
    // The live list itself, so adding to it changes the composite.
    return myComponents;
  }

  @Nullable
  @Override
  public <T extends FtlType> T asInstanceOf(@NotNull Class<T> aClass) {
    // The composite itself is tried first, then each component in order, and the first match wins.
    T result = super.asInstanceOf(aClass);
    for (int i = 0; result == null && i < myComponents.size(); i++) {
      result = myComponents.get(i).asInstanceOf(aClass);
    }
    return result;
  }

  @Override
  public String toString() {
    return myComponents.stream().map(String::valueOf).collect(Collectors.joining(" | "));
  }
}
