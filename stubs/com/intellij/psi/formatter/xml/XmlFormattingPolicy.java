// Stand-in: only what the project calls.
package com.intellij.psi.formatter.xml;

public class XmlFormattingPolicy {
}
