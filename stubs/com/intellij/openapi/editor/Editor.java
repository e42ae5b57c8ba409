// Stand-in: only what the project calls.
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
