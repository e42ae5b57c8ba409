// Stand-in: only what the project calls.
package com.intellij.lang;

public abstract class Language {
  protected Language(String id) {
  }

  /**
   * Identity only here; IntelliJ also accepts a language based on the other one.
   */
  public boolean isKindOf(Language another) {
    return this == another;
  }
}
