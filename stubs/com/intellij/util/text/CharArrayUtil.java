// Stand-in: only what the project calls.
package com.intellij.util.text;

public class CharArrayUtil {
  /** Index of the first char at or before offset that is not in chars, -1 if none. */
  public static int shiftBackward(CharSequence buffer, int offset, String chars) {
    while (offset >= 0 && chars.indexOf(buffer.charAt(offset)) >= 0) offset--;
    return offset;
  }
}
