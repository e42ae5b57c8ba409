// Stand-in for the platform class.
package com.intellij.util;

public interface NullableFunction<Param, Result> extends Function<Param, Result> {
}
