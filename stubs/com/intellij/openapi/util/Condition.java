// Stand-in: only what the project calls.
package com.intellij.openapi.util;

public interface Condition<T> {
  boolean value(T t);
}
