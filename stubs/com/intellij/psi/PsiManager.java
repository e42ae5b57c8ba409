// Stand-in: only what the project calls.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class PsiManager {
  private final Project myProject;

  public PsiManager(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }
}
