// Stand-in: only what the project calls.
package com.intellij.util;

public interface Function<Param, Result> {
  Result fun(Param param);
}
