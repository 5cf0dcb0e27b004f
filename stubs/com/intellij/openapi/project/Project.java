// Stand-in for the IDE: a folder of Java sources, its package folders right under it, with a window of its own.
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class Project {

   public final File root;
   public final Module module = new Module();
   public final JTabbedPane tabs = new JTabbedPane();
   public JFrame frame = null;

   public Project(File pRoot) {
      root = pRoot;
   }

}
