/*
 * A file type with a single shared instance.
 */
package com.intellij.freemarker.psi.files;

import com.intellij.openapi.fileTypes.FileType;

public class FtlFileType implements FileType {
  public static final FtlFileType INSTANCE = new FtlFileType();
}
