// Stand-in: only what the project calls.
package com.intellij.util;

public interface NullableFunction<Param, Result> extends Function<Param, Result> {
}
