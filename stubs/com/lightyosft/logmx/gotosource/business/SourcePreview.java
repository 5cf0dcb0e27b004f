// Replacement for the log viewer's socket library: lines around a source line, or why there are none.
package com.lightyosft.logmx.gotosource.business;

public class SourcePreview {

   private final boolean success;
   private final String text;
   private final int line;

   public SourcePreview(boolean pSuccess, String pText, int pLine) {
      success = pSuccess;
      text = pText;
      line = pLine;
   }

   public boolean isSuccess() {
      return success;
   }

   public String getText() {
      return text;
   }

   public int getLine() {
      return line;
   }

}
