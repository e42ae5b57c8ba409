// Stand-in: only what the project calls.
package com.intellij.util;

public class NullableConstantFunction<Param, Result> extends ConstantFunction<Param, Result> implements NullableFunction<Param, Result> {
  public NullableConstantFunction(Result value) {
    super(value);
  }
}
