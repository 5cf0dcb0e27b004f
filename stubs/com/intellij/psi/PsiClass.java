// Stand-in for the IDE: a class declaration: the part of its file's text between its name and its closing brace.
package com.intellij.psi;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PsiClass {

   private final PsiFile file;
   private final int start;
   private final int end;

   PsiClass(PsiFile pFile, int pStart, int pEnd) {
      file = pFile;
      start = pStart;
      end = pEnd;
   }

   public PsiMethod[] findMethodsByName(String pName, boolean pCheckBases) {
      // a declaration: modifiers and type, the name, parameters without parentheses, then a body
      Matcher matcher = Pattern.compile("(?m)^[ \\t]*(?:[\\w<>\\[\\],.?@]+\\s+)*(" + Pattern.quote(pName)
         + ")\\s*\\([^;{()]*\\)\\s*(?:throws\\s[\\w.,\\s]+)?\\{").matcher(file.text).region(start, end);
      List<PsiMethod> methods = new ArrayList<PsiMethod>();
      while (matcher.find())
         methods.add(new PsiMethod(file, matcher.start(1)));
      return methods.toArray(new PsiMethod[0]);
   }

}
