// Stand-in for the IDE: finds a class by its dotted name in a project's sources, nested classes in their outer class's file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JavaPsiFacade {

   private final Project project;

   private JavaPsiFacade(Project pProject) {
      project = pProject;
   }

   public static JavaPsiFacade getInstance(Project pProject) {
      return new JavaPsiFacade(pProject);
   }

   /**
    * Ignores the scope; reads only files under the project root, unlike the IDE's indexed search.
    */
   public PsiClass findClass(String pQualifiedName, GlobalSearchScope pScope) {
      String[] parts = pQualifiedName.split("\\.");
      for (int top = parts.length - 1; top >= 0; top--) {
         File source = new File(project.root, String.join(File.separator, Arrays.copyOf(parts, top + 1)) + ".java");
         if (source.isFile()) {
            try {
               return findNested(new PsiFile(project, source), parts, top);
            } catch (IOException e) {
               throw new UncheckedIOException(e);
            }
         }
      }
      return null;
   }

   private static PsiClass findNested(PsiFile pFile, String[] pParts, int pTop) {
      int start = 0;
      for (int i = pTop; i < pParts.length; i++) {
         // Matches names in raw text, so comments can match, unlike the IDE's parser.
         Matcher matcher = Pattern.compile("\\b(?:class|interface|enum|record)\\s+" + Pattern.quote(pParts[i]) + "\\b").matcher(pFile.text);
         if (!matcher.find(start))
            return null;
         start = matcher.start();
      }
      int end = pFile.text.indexOf('{', start);
      for (int depth = 0; end >= 0 && end < pFile.text.length(); end++) {
         char c = pFile.text.charAt(end);
         if (c == '{')
            depth++;
         else if (c == '}' && --depth == 0)
            break;
      }
      return new PsiClass(pFile, start, Math.min(end + 1, pFile.text.length()));
   }

}
