/*
 * Drives the FreeMarker template support outside an IDE from the command line. main reads the
 * template at args[1], builds its PSI tree through open, and then runs the report named by args[0]
 * on that tree. type replays typed characters through the typed handler and returns the resulting
 * text with the caret and any completion popups requested. format prints the formatting model's
 * block tree. types lists each built-in's resolved type. All three work on the one PsiFile built
 * by open, and type edits that file's document as it goes.
 */
package com.intellij.freemarker;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.formatting.Block;
import com.intellij.freemarker.editorActions.FreeMarkerTypedHandler;
import com.intellij.freemarker.psi.FtlBuiltIn;
import com.intellij.freemarker.psi.FtlExpression;
import com.intellij.freemarker.psi.files.FtlFileType;
import com.intellij.freemarker.psi.files.FtlFileViewProvider;
import com.intellij.freemarker.psi.files.FtlLanguage;
import com.intellij.freemarker.psi.formatter.FtlFormattingModelBuilder;
import com.intellij.lang.html.HTMLLanguage;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorModificationUtil;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.util.PsiTreeUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/** Does the IDE's part for one template file: type FILE OFFSET TEXT, format FILE or types FILE. */
public class FtlExample {
  /**
   * args[0] is the command and args[1] the path. A ".ftlh" path is opened with HTML as its
   * template data language, and any other path with plain text. An unknown command prints nothing.
   * type also reads args[2] as the caret offset and args[3] as the text to type.
   */
  public static void main(String[] args) throws IOException {
    PsiFile file = open(Files.readString(Path.of(args[1])), args[1].endsWith(".ftlh"));
    switch (args[0]) {
      case "type" -> System.out.println(type(file, Integer.parseInt(args[2]), args[3]));
      case "format" -> System.out.print(format(file));
      case "types" -> System.out.print(types(file));
    }
  }

  /**
   * Each call builds a fresh project, PSI manager and document, so files opened separately share
   * no state. The PSI returned is the FreeMarker view, not the HTML or plain-text one.
   */
  public static PsiFile open(String text, boolean html) {
    FtlFileViewProvider viewProvider = new FtlFileViewProvider(new PsiManager(new Project()), new Document(text),
                                 html ? HTMLLanguage.INSTANCE : PlainTextLanguage.INSTANCE);
    return viewProvider.getPsi(FtlLanguage.INSTANCE);
  }

  /** "|" marks the caret in the result, then come the completion popups. */
  public static String type(PsiFile file, int offset, String text) {
    Project project = file.getProject();
    Editor editor = new Editor(file.getViewProvider().getDocument());
    editor.getCaretModel().moveToOffset(offset);
    FreeMarkerTypedHandler handler = new FreeMarkerTypedHandler();
    // Only the offsets added while this call types are reported, from index popupsBefore on, so
    // popups requested earlier in the same project are left out.
    List<Integer> popups = AutoPopupController.getInstance(project).getRequestedOffsets();
    int popupsBefore = popups.size();
    for (char c : text.toCharArray()) {
      // Each character is first offered for auto-popup and then to beforeCharTyped. Only a STOP
      // result suppresses the default insertion, and charTyped runs in either case.
      handler.checkAutoPopup(c, project, editor, file);
      if (handler.beforeCharTyped(c, project, editor, file, FtlFileType.INSTANCE) != TypedHandlerDelegate.Result.STOP) {
        EditorModificationUtil.insertStringAtCaret(editor, String.valueOf(c));
      }
      handler.charTyped(c, project, editor, file);
    }
    // The marker goes at the final caret offset. If the handler doesn't intervene, typing "a" at
    // offset 0 of "b" gives "a|b".
    StringBuilder result = new StringBuilder(editor.getDocument().getCharsSequence()).insert(editor.getCaretModel().getOffset(), '|');
    for (int popup : popups.subList(popupsBefore, popups.size())) result.append("\ncompletion popup at ").append(popup);
    return result.toString();
  }

  public static String format(PsiFile file) {
    FtlFormattingModelBuilder builder = new FtlFormattingModelBuilder();
    // The first line reports whether the builder declines to format this file; the block tree
    // follows either way.
    StringBuilder result = new StringBuilder("dontFormatMyModel: " + builder.dontFormatMyModel(file) + "\n");
    appendBlock(builder.createModel(file, new CodeStyleSettings()).getRootBlock(), "", file.getText(), result);
    return result.toString();
  }

  /**
   * Writes one line per block, depth-first, indented two more spaces per level. Each line holds
   * the class name, the text range, the indent and the first line of the block's stripped text,
   * which is empty for a blank block.
   */
  private static void appendBlock(Block block, String prefix, String text, StringBuilder result) {
    TextRange range = block.getTextRange();
    result.append(prefix).append(block.getClass().getSimpleName()).append(range).append(" indent ").append(block.getIndent())
      .append(": ").append(range.subSequence(text).toString().strip().lines().findFirst().orElse("")).append('\n');
    for (Block child : block.getSubBlocks()) appendBlock(child, prefix + "  ", text, result);
  }

  /** Each built-in with its type and quick fix, then the expression around it; after a bare "?", the names offered. */
  public static String types(PsiFile file) {
    StringBuilder result = new StringBuilder();
    for (FtlBuiltIn builtIn : PsiTreeUtil.findChildrenOfType(file, FtlBuiltIn.class)) {
      List<FtlBuiltInDescriptor> descriptors = FtlBuiltIns.getBuiltIns(builtIn.getQualifier(), builtIn.getName());
      // A null name is a bare "?". The snake-case names of the descriptors returned are listed
      // with duplicates removed, sorted.
      if (builtIn.getName() == null) {
        result.append(builtIn.getText()).append(" offers ")
          .append(descriptors.stream().map(FtlBuiltInDescriptor::getSnakeCaseName).distinct().sorted().collect(Collectors.joining(", ")));
      }
      else {
        // Only the first descriptor supplies the quick fix, the same one FtlBuiltIn.getType takes
        // the type from.
        String fix = descriptors.isEmpty() ? null : descriptors.get(0).getQuickFixReplacement(builtIn);
        result.append(builtIn.getText()).append(": ").append(builtIn.getType()).append(fix == null ? "" : ", quick fix: " + fix);
      }
      // When the built-in is part of a larger expression, such as the call in x?then(1, 2), that
      // expression's type is reported as well.
      if (builtIn.getParent() instanceof FtlExpression) {
        result.append("\n  ").append(builtIn.getParent().getText()).append(": ").append(((FtlExpression) builtIn.getParent()).getType());
      }
      result.append('\n');
    }
    return result.toString();
  }
}
