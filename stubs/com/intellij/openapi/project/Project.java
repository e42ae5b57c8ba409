// Stand-in: only what the project calls.
package com.intellij.openapi.project;

public class Project {
}
