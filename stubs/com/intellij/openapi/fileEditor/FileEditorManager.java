// Stand-in for the IDE: opens a file's text in a tab of its project's window.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JScrollPane;

public class FileEditorManager {

   private final Project project;

   private FileEditorManager(Project pProject) {
      project = pProject;
   }

   public static FileEditorManager getInstance(Project pProject) {
      return new FileEditorManager(pProject);
   }

   /**
    * The descriptor's line and column are ignored here; the IDE moves the caret to them when it
    * opens the file.
    */
   public Editor openTextEditor(OpenFileDescriptor pDescriptor, boolean pFocusEditor) {
      Document document;
      try {
         document = new Document(new String(Files.readAllBytes(pDescriptor.file.file.toPath()), StandardCharsets.UTF_8));
      } catch (IOException e) {
         return null;
      }
      String title = project.root.toPath().relativize(pDescriptor.file.file.toPath()).toString();
      int index = project.tabs.indexOfTab(title);
      if (index >= 0)
         project.tabs.removeTabAt(index);
      project.tabs.addTab(title, new JScrollPane(document.area));
      project.tabs.setSelectedIndex(project.tabs.getTabCount() - 1);
      project.frame.setVisible(true);
      if (pFocusEditor)
         document.area.requestFocusInWindow();
      return new Editor(document);
   }

}
