// Stand-in: only what the project calls.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContainerUtil {
  @SafeVarargs
  public static <T> T[] ar(T... elements) {
    return elements;
  }

  public static <T> List<T> findAll(Collection<? extends T> collection, Condition<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T element : collection) {
      if (condition.value(element)) result.add(element);
    }
    return result;
  }
}
