// Stand-in for the IDE: a piece of a source file.
package com.intellij.psi;

public interface PsiElement {

   PsiFile getContainingFile();

}
