// Stand-in for the IDE: the place of a source element.
package com.intellij.execution;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

public class PsiLocation<E extends PsiElement> extends Location<E> {

   private final E element;

   private PsiLocation(E pElement) {
      element = pElement;
   }

   public static <T extends PsiElement> Location<T> fromPsiElement(T pElement) {
      return new PsiLocation<T>(pElement);
   }

   @Override
   public Module getModule() {
      // Always the project's one module here, where the IDE may give null.
      return element.getContainingFile().project.module;
   }

   @Override
   public VirtualFile getVirtualFile() {
      return element.getContainingFile().virtualFile;
   }

}
