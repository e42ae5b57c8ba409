// Stand-in: only what the project calls.
package com.intellij.formatting;

public class Wrap {
}
