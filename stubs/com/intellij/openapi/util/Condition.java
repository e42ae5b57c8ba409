// Stand-in for the platform class.
package com.intellij.openapi.util;

public interface Condition<T> {
  boolean value(T t);
}
