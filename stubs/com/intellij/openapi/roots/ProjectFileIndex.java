// Stand-in for the IDE: tells which module holds a file.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {

   private final Project project;

   ProjectFileIndex(Project pProject) {
      project = pProject;
   }

   public Module getModuleForFile(VirtualFile pFile) {
      return project.module;
   }

}
