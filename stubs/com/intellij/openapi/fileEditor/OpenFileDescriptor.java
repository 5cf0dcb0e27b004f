// Stand-in for the IDE: a file to open at a line and column.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class OpenFileDescriptor {

   private final Project project;
   final VirtualFile file;

   public OpenFileDescriptor(Project pProject, VirtualFile pFile, int pLine, int pColumn) {
      project = pProject;
      file = pFile;
   }

   public Project getProject() {
      return project;
   }

}
