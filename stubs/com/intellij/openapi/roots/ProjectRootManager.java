// Stand-in for the IDE: a project's roots.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public class ProjectRootManager {

   private final Project project;

   private ProjectRootManager(Project pProject) {
      project = pProject;
   }

   /**
    * Unlike the IDE, returns a new instance.
    */
   public static ProjectRootManager getInstance(Project pProject) {
      return new ProjectRootManager(pProject);
   }

   public ProjectFileIndex getFileIndex() {
      return new ProjectFileIndex(project);
   }

}
