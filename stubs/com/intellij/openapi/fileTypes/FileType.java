// Stand-in for the platform class.
package com.intellij.openapi.fileTypes;

public interface FileType {
}
