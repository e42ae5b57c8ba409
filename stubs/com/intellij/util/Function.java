// Stand-in for the platform class.
package com.intellij.util;

public interface Function<Param, Result> {
  Result fun(Param param);
}
