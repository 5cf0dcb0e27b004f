// Stand-in for the IDE: a method or constructor declaration.
package com.intellij.psi;

public class PsiMethod implements PsiElement {

   private final PsiFile file;
   private final int textOffset;

   PsiMethod(PsiFile pFile, int pTextOffset) {
      file = pFile;
      textOffset = pTextOffset;
   }

   public int getTextOffset() {
      return textOffset;
   }

   @Override
   public PsiFile getContainingFile() {
      return file;
   }

}
