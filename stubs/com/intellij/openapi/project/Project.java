// Stand-in for the platform class.
package com.intellij.openapi.project;

public class Project {
}
