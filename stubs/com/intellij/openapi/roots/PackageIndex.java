// Stand-in for the IDE: finds a package's folder in a project.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class PackageIndex {

   private final Project project;

   private PackageIndex(Project pProject) {
      project = pProject;
   }

   public static PackageIndex getInstance(Project pProject) {
      return new PackageIndex(pProject);
   }

   /**
    * Ignores the library flag; checks only the project root's matching folder.
    */
   public VirtualFile[] getDirectoriesByPackageName(String pPackageName, boolean pIncludeLibrarySources) {
      File dir = new File(project.root, pPackageName.replace('.', File.separatorChar));
      return dir.isDirectory() ? new VirtualFile[]{new VirtualFile(dir)} : new VirtualFile[0];
   }

}
