/*
 * Element types for # directives, with one shared instance per known name, looked up
 * case-insensitively through a static map filled in the class initializer. Each known directive is
 * registered with whether it needs a closing tag. get returns the registered instance, or for an
 * unknown name a new uncached one that needs no closing. getDirectiveName keeps the camel-case
 * spelling a known directive was registered under.
 */
package com.intellij.freemarker.psi.directives;

import com.intellij.freemarker.psi.files.FtlLanguage;
import com.intellij.psi.tree.IElementType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** The node type of a # directive, one instance per known directive under its camel-case name. */
public class FtlDirectiveType extends IElementType {
  /**
   * Keyed by lower-cased name, so "elseIf" is stored under "elseif".
   */
  private static final Map<String, FtlDirectiveType> ourTypes = new HashMap<>();

  static {
    // Directives registered as needing a closing tag.
    register(true, "if", "list", "items", "macro", "function", "switch", "attempt", "compress", "escape", "noEscape",
        "autoEsc", "noAutoEsc", "outputFormat", "noParse");
    // Directives registered as written without a closing tag.
    register(false, "else", "elseIf", "sep", "break", "continue", "return", "stop", "nested", "case", "default", "on",
        "recover", "include", "import", "assign", "global", "local", "setting", "ftl", "flush", "t", "lt", "rt",
        "nt", "visit", "recurse", "fallback");
  }

  private final String myDirectiveName;
  private final boolean myNeedsClosing;

  private FtlDirectiveType(@NotNull String directiveName, boolean needsClosing) {
    super(directiveName, FtlLanguage.INSTANCE);
    myDirectiveName = directiveName;
    myNeedsClosing = needsClosing;
  }

  private static void register(boolean needsClosing, String... names) {
    for (String name : names) {
      // The root locale keeps the lower-casing independent of the default locale.
      ourTypes.put(name.toLowerCase(Locale.ROOT), new FtlDirectiveType(name, needsClosing));
    }
  }

  /** The known type for "elseif" or "elseIf" alike; a new one for an unknown name. */
  @NotNull
  public static FtlDirectiveType get(@NotNull String name) {
    FtlDirectiveType type = ourTypes.get(name.toLowerCase(Locale.ROOT));
    // An unknown name gets a fresh instance on each call, so two unknown directives with the same
    // name are different types under identity comparison.
    return type != null ? type : new FtlDirectiveType(name, false);
  }

  @NotNull
  public String getDirectiveName() {
    return myDirectiveName;
  }

  public boolean needsClosing() {
    return myNeedsClosing;
  }
}
