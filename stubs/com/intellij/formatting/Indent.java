// Stand-in: only what the project calls.
package com.intellij.formatting;

public class Indent {
  private static final Indent NONE = new Indent("none");
  private static final Indent NORMAL = new Indent("normal");

  private final String myName;

  private Indent(String name) {
    myName = name;
  }

  public static Indent getNoneIndent() {
    return NONE;
  }

  public static Indent getNormalIndent() {
    return NORMAL;
  }

  public String toString() {
    return myName;
  }
}
