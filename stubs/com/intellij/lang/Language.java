// Stand-in for the platform class.
package com.intellij.lang;

public abstract class Language {
  protected Language(String id) {
  }

  public boolean isKindOf(Language another) {
    return this == another;
  }
}
