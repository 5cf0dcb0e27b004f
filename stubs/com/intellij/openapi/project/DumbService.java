// Stand-in for the IDE: runs work once indexing is done; there is no indexing here.
package com.intellij.openapi.project;

import javax.swing.SwingUtilities;

public class DumbService {

   private static final DumbService INSTANCE = new DumbService();

   public static DumbService getInstance(Project pProject) {
      return INSTANCE;
   }

   public void smartInvokeLater(Runnable pRunnable) {
      SwingUtilities.invokeLater(pRunnable);
   }

}
