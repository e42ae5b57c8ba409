// Stand-in for the platform class.
package com.intellij.util;

public class ConstantFunction<Param, Result> implements Function<Param, Result> {
  private final Result myValue;

  public ConstantFunction(Result value) {
    myValue = value;
  }

  @Override
  public Result fun(Param param) {
    return myValue;
  }
}
