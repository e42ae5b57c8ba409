// Stand-in for the platform class.
package com.intellij.util;

public class NullableConstantFunction<Param, Result> extends ConstantFunction<Param, Result> implements NullableFunction<Param, Result> {
  public NullableConstantFunction(Result value) {
    super(value);
  }
}
