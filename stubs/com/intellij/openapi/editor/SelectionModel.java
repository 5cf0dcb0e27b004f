// Stand-in for the IDE: the selection in an editor.
package com.intellij.openapi.editor;

public class SelectionModel {

   private final Document document;

   SelectionModel(Document pDocument) {
      document = pDocument;
   }

   public void setSelection(int pStart, int pEnd) {
      document.area.setCaretPosition(pStart);
      document.area.moveCaretPosition(pEnd);
      document.area.getCaret().setSelectionVisible(true);
   }

}
