// Stand-in for the IDE: a place in a project's file.
package com.intellij.execution;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

public abstract class Location<E extends PsiElement> {

   public abstract Module getModule();

   public abstract VirtualFile getVirtualFile();

}
