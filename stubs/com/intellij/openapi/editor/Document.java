// Stand-in for the IDE: a file's text, with zero-based lines; its text area is what an editor shows.
package com.intellij.openapi.editor;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

public class Document {

   public final JTextArea area;

   public Document(String pText) {
      area = new JTextArea(pText);
      area.setEditable(false);
   }

   public int getLineCount() {
      return area.getLineCount();
   }

   public int getLineNumber(int pOffset) {
      try {
         return area.getLineOfOffset(pOffset);
      } catch (BadLocationException e) {
         throw new IndexOutOfBoundsException(e.getMessage());
      }
   }

   public int getLineStartOffset(int pLine) {
      try {
         return area.getLineStartOffset(pLine);
      } catch (BadLocationException e) {
         throw new IndexOutOfBoundsException(e.getMessage());
      }
   }

   public int getLineEndOffset(int pLine) {
      try {
         int end = area.getLineEndOffset(pLine);
         return pLine < getLineCount() - 1 ? end - 1 : end;
      } catch (BadLocationException e) {
         throw new IndexOutOfBoundsException(e.getMessage());
      }
   }

}
