// Stand-in for the IDE: where a search looks; here always the whole project folder.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public class GlobalSearchScope {

   public static GlobalSearchScope allScope(Project pProject) {
      return new GlobalSearchScope();
   }

}
