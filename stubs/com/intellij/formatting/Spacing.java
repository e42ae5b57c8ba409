// Stand-in: only what the project calls.
package com.intellij.formatting;

public class Spacing {
  private static final Spacing READ_ONLY = new Spacing("read-only");

  private final String myDescription;

  private Spacing(String description) {
    myDescription = description;
  }

  public static Spacing getReadOnlySpacing() {
    return READ_ONLY;
  }

  /**
   * Returns only a text description here, unlike IntelliJ's formatter-applied spacing.
   */
  public static Spacing createSpacing(int minSpaces, int maxSpaces, int minLineFeeds, boolean keepLineBreaks, int keepBlankLines) {
    return new Spacing(minSpaces + " to " + maxSpaces + " spaces, " + minLineFeeds + " line feeds, keep line breaks: " +
             keepLineBreaks + ", keep blank lines: " + keepBlankLines);
  }

  public String toString() {
    return myDescription;
  }
}
