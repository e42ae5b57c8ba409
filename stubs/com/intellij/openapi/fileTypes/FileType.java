// Stand-in: only what the project calls.
package com.intellij.openapi.fileTypes;

public interface FileType {
}
