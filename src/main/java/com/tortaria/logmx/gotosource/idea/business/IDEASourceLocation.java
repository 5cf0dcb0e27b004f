/*
 * One place found for a source location: the project and module holding it, its file and its
 * zero-based line.
 */
package com.tortaria.logmx.gotosource.idea.business;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class IDEASourceLocation {

   //
   // Members
   //

   private final Project project;
   private final Module module;
   private final VirtualFile virtualFile;
   private final int lineNumber;

   //
   // Constructor
   //

   public IDEASourceLocation(Project pProject, Module pModule, VirtualFile pVirtualFile, int pLineNumber) {
      project = pProject;
      module = pModule;
      virtualFile = pVirtualFile;
      lineNumber = pLineNumber;
   }

   //
   // Public methods
   //

   public Project getProject() {
      return project;
   }

   public VirtualFile getVirtualFile() {
      return virtualFile;
   }

   public int getLineNumber() {
      return lineNumber;
   }

}
