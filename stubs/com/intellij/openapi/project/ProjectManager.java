// Stand-in for the IDE: the projects the stand-in IDE has open.
package com.intellij.openapi.project;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;

public class ProjectManager {

   private static final ProjectManager INSTANCE = new ProjectManager();

   private final Project defaultProject = new Project(null);
   private final List<Project> openProjects = new CopyOnWriteArrayList<Project>();

   public static ProjectManager getInstance() {
      return INSTANCE;
   }

   public Project[] getOpenProjects() {
      return openProjects.toArray(new Project[0]);
   }

   public Project getDefaultProject() {
      return defaultProject;
   }

   public Project openProject(File pRoot) {
      Project project = new Project(pRoot.getAbsoluteFile());
      project.frame = new JFrame(project.root.getName() + " - " + project.root);
      project.frame.add(project.tabs);
      project.frame.setFocusable(false);
      project.frame.setSize(900, 600);
      openProjects.add(project);
      return project;
   }

   public void closeProject(Project pProject) {
      // Closing only drops the project from the list; unlike the IDE, its frame stays open.
      openProjects.remove(pProject);
   }

}
