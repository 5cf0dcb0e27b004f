// Stand-in for the IDE: gives the document of a source file.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

public class PsiDocumentManager {

   private static final PsiDocumentManager INSTANCE = new PsiDocumentManager();

   public static PsiDocumentManager getInstance(Project pProject) {
      return INSTANCE;
   }

   public Document getDocument(PsiFile pFile) {
      return new Document(pFile.text);
   }

}
