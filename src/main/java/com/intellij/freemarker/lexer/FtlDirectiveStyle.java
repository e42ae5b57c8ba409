/*
 * The two ways a directive can be written: with angle or with square brackets.
 */
package com.intellij.freemarker.lexer;

public enum FtlDirectiveStyle {
  ANGLE, SQUARE
}
