// Stand-in for the IDE: a project's source file and its text.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PsiFile implements PsiElement {

   public final Project project;
   public final VirtualFile virtualFile;
   final String text;

   PsiFile(Project pProject, File pFile) throws IOException {
      project = pProject;
      virtualFile = new VirtualFile(pFile);
      // Read once as UTF-8, ignoring the IDE's per-file encoding setting.
      text = new String(Files.readAllBytes(pFile.toPath()), StandardCharsets.UTF_8);
   }

   @Override
   public PsiFile getContainingFile() {
      return this;
   }

}
