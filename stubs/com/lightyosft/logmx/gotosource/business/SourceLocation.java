// Replacement for the log viewer's socket library: one Java stack frame, e.g. a.b.Outer$Inner.run(Outer.java:42).
package com.lightyosft.logmx.gotosource.business;

public class SourceLocation {

   private final String frame;
   private String fullyQualifiedClass;
   private String method;
   private String fileName = null;
   private int lineNumber = -1;

   public SourceLocation(String pFrame) {
      frame = pFrame.trim();
      int open = frame.indexOf('(');
      int close = frame.lastIndexOf(')');
      int dot = open < 0 ? -1 : frame.lastIndexOf('.', open);
      if (dot <= 0 || close < open)
         throw new IllegalArgumentException("Not a stack frame: " + frame);
      fullyQualifiedClass = frame.substring(0, dot);
      method = frame.substring(dot + 1, open);
      String source = frame.substring(open + 1, close);
      int colon = source.lastIndexOf(':');
      if (colon >= 0) {
         lineNumber = Integer.parseInt(source.substring(colon + 1).trim());
         source = source.substring(0, colon);
      }
      if (!source.equals("Unknown Source") && !source.equals("Native Method"))
         fileName = source;
   }

   public String getFullyQualifiedClass() {
      return fullyQualifiedClass;
   }

   public void setFullyQualifiedClass(String pFullyQualifiedClass) {
      fullyQualifiedClass = pFullyQualifiedClass;
   }

   public String getClazz() {
      String name = fullyQualifiedClass.substring(fullyQualifiedClass.lastIndexOf('.') + 1);
      return name.substring(name.lastIndexOf('$') + 1);
   }

   public String getPackageName() {
      int dot = fullyQualifiedClass.lastIndexOf('.');
      return dot < 0 ? "" : fullyQualifiedClass.substring(0, dot);
   }

   public String getMethod() {
      return method;
   }

   public void setMethod(String pMethod) {
      method = pMethod;
   }

   public String getFileName() {
      return fileName;
   }

   public int getLineNumber() {
      return lineNumber;
   }

   public String toUserString() {
      return frame;
   }

}
