// Stand-in: only what the project calls.
package com.intellij.openapi.util.text;

public class StringUtil {
  public static String capitalize(String s) {
    return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  public static boolean isEmptyOrSpaces(CharSequence s) {
    return s == null || s.toString().trim().isEmpty();
  }
}
