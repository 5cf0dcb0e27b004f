// Stand-in for the IDE: an editor shown in a project's window.
package com.intellij.openapi.editor;

public class Editor {

   private final Document document;

   public Editor(Document pDocument) {
      document = pDocument;
   }

   public Document getDocument() {
      return document;
   }

   public SelectionModel getSelectionModel() {
      return new SelectionModel(document);
   }

}
