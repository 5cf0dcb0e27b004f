// Stand-in for the IDE: finds a project's window.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import javax.swing.JFrame;

public class WindowManager {

   private static final WindowManager INSTANCE = new WindowManager();

   public static WindowManager getInstance() {
      return INSTANCE;
   }

   public JFrame getFrame(Project pProject) {
      return pProject.frame;
   }

}
