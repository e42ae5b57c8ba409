// Stand-in for the platform class.
package com.intellij.formatting;

public class Alignment {
}
