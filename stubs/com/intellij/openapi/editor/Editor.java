// Stand-in for the platform class.
package com.intellij.openapi.editor;

public class Editor {
  private final Document myDocument;
  private final CaretModel myCaretModel = new CaretModel();

  public Editor(Document document) {
    myDocument = document;
  }

  public Document getDocument() {
    return myDocument;
  }

  public CaretModel getCaretModel() {
    return myCaretModel;
  }
}
