// Stand-in for the platform class.
package com.intellij.psi.formatter.xml;

public class XmlFormattingPolicy {
}
