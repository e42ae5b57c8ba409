/*
 * Provides typing assistance for FreeMarker templates. beforeCharTyped runs before a character is
 * inserted: on ']' or '>' it adds the matching closing tag, on '}' it defers to the platform's
 * closing-paren handling, and it types a lone quote when one lands before identifier text.
 * checkAutoPopup opens completion after a directive start. charTyped runs after insertion and adds
 * a ']' inside square-bracket directives and after '[='. Each entry point returns CONTINUE for
 * files without a FreeMarker view provider, and each PSI lookup is preceded by a commit so the
 * tree matches the typed text.
 */
package com.intellij.freemarker.editorActions;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.editorActions.TypedHandler;
import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.freemarker.lexer.FtlDirectiveStyle;
import com.intellij.freemarker.psi.FtlElementTypes;
import com.intellij.freemarker.psi.FtlIndexExpression;
import com.intellij.freemarker.psi.FtlInterpolation;
import com.intellij.freemarker.psi.FtlLiteralExpression;
import com.intellij.freemarker.psi.FtlPsiUtil;
import com.intellij.freemarker.psi.FtlSequenceLiteral;
import com.intellij.freemarker.psi.FtlXmlTag;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorModificationUtil;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

public class FreeMarkerTypedHandler extends TypedHandlerDelegate {

    @Override
    public @NotNull Result beforeCharTyped(char c,
                                           @NotNull Project project,
                                           @NotNull Editor editor,
                                           @NotNull PsiFile file,
                                           @NotNull FileType fileType) {
        
        Document doc = editor.getDocument();
        PsiDocumentManager pdm = PsiDocumentManager.getInstance(project);
        FileViewProvider viewProvider = file.getViewProvider();
        if (!FtlPsiUtil.hasFtlViewProvider(file)) return Result.CONTINUE;

        int offset = editor.getCaretModel().getOffset();
        // With the caret at offset 0 there is no previous character to inspect, and charAt(offset
        // - 1) below would fail.
        if (offset == 0) return Result.CONTINUE;
        if (c == ']' || c == '>') {
            CharSequence chs = doc.getCharsSequence();
            // A '>' or ']' right after '/' ends a self-closing tag, so no closing tag is
            // generated.
            if (chs.charAt(offset - 1) == '/') return Result.DEFAULT;
            pdm.commitDocument(doc);
            // step back over trailing spaces and the end of the document
            while (offset > 0 && (offset >= chs.length() || chs.charAt(offset) == ' ')) {
                --offset;
            }
            // The tag is looked up at the character before the adjusted offset, which is the last
            // character of the tag being typed.
            FtlXmlTag prevTag = PsiTreeUtil.findElementOfClassAtOffset(file, offset - 1, FtlXmlTag.class, false);
            if (prevTag == null) return Result.CONTINUE;
            // Only the template's own base-language tree counts; elements from other languages in
            // the same view provider are left to default handling.
            PsiElement contextElement = prevTag.getContainingFile().findElementAt(offset);
            if (contextElement == null ||
                contextElement.getContainingFile() != viewProvider.getPsi(viewProvider.getBaseLanguage())) {
                return Result.CONTINUE;
            }
            if (contextElement instanceof PsiComment) return Result.CONTINUE;
            
            // Inside a still-open tag, a ']' may end a sequence literal such as [1, 2] rather than
            // the tag. In square-bracket files that bracket is typed alone and handling stops, so
            // no closing tag appears.
            if (c == ']' && !prevTag.isOpeningTagClosed()) {
                FtlSequenceLiteral literal = PsiTreeUtil.findElementOfClassAtOffset(file, offset - 1, FtlSequenceLiteral.class, false);
                if (literal != null && FtlDirectiveStyle.SQUARE == literal.getContainingFtlFile().getDirectiveStyle()) {
                    EditorModificationUtil.insertStringAtCaret(editor, "]", true);
                    return Result.STOP;
                }
            }
            
            if (prevTag.isClosed()) return Result.DEFAULT;

            if (!prevTag.needsClosing()) return Result.DEFAULT;

            // A ']' that ends an index expression like seq[0] is not a tag end.
            if (c == ']' && contextElement.getParent() instanceof FtlIndexExpression) return Result.DEFAULT;

            char openingSymbol = c == ']' ? '[' : '<';
            // The typed bracket must match how the tag was opened, so '>' never completes a tag
            // that began with '['.
            if (!prevTag.getFirstChild().getText().startsWith(String.valueOf(openingSymbol))) return Result.DEFAULT;
            IElementType et = contextElement.getNode().getElementType();
            // Brackets typed in plain template text or inside string literals are ordinary
            // characters.
            if (et == FtlElementTypes.TEMPLATE_TEXT ||
                et == FtlElementTypes.STRING_TEXT ||
                et == FtlElementTypes.CHAR_ESCAPE) return Result.DEFAULT;

            String tagName = prevTag.getDirectiveTagName();
            // A macro-call name whose second character cannot start a Java identifier is reduced
            // to "@", which gives a closing tag of "</@>".
            if (tagName.length() >= 2 &&
                tagName.charAt(0) == '@' &&
                !Character.isJavaIdentifierStart(tagName.charAt(1))) {
                tagName = "@";
            }
            // For a tag named "@foo", typing '>' inserts "></@foo>", and a caret shift of 1 leaves
            // the caret between the typed '>' and the closing tag.
            String rightBracket = String.valueOf(c);
            // insert the typed bracket together with the matching closing tag, caret after the bracket
            EditorModificationUtil.insertStringAtCaret(editor, rightBracket + openingSymbol + "/" + tagName + c, true, 1);
            return Result.STOP;
        }

        if ('}' == c) {
            // The platform handler reports true when it has dealt with the '}' itself, for example
            // by stepping over an existing one, so the typed character must not be inserted again.
            if (TypedHandler.handleRParen(editor, fileType, c)) {
                return Result.STOP;
            }
        }
        
        if ('\'' == c || '"' == c) {
            CharSequence chs = doc.getCharsSequence();
            // At the end of the document there is no following character, so the default quote
            // handling applies.
            if (chs.length() <= offset) {
                return Result.CONTINUE;
            }
            char nextChar = chs.charAt(offset);
            // A quote typed directly before identifier text is inserted by itself, and STOP keeps
            // a paired closing quote from being added.
            if (Character.isJavaIdentifierPart(nextChar)) {
                EditorModificationUtil.insertStringAtCaret(editor, String.valueOf(c));
                return Result.STOP;
            }
        }
        
        return Result.CONTINUE;
    }

    @Override
    public @NotNull Result checkAutoPopup(char charTyped,
                                          @NotNull Project project,
                                          @NotNull Editor editor,
                                          @NotNull PsiFile file) {

        if (!FtlPsiUtil.hasFtlViewProvider(file)) return Result.CONTINUE;
        
        int currentOffset = editor.getCaretModel().getOffset();
        
        // Only '#' can start a directive name, and it needs at least one preceding character.
        if (charTyped != '#' || currentOffset <= 0) return Result.CONTINUE;
        
        Document doc = editor.getDocument();
        CharSequence chs = doc.getCharsSequence();
        char prevChar = chs.charAt(currentOffset - 1);
        // This accepts "<#", "[#", "</#" and "[/#". The currentOffset > 1 check keeps the two-back
        // read inside the document.
        if (!isDirectiveStart(prevChar)
            && !(
                prevChar == '/' && currentOffset > 1 && isDirectiveStart(chs.charAt(currentOffset - 2))
            )
        ) {
            return Result.CONTINUE;
        }

        AutoPopupController.getInstance(project).autoPopupMemberLookup(editor, null);
        return Result.STOP;
    }

    private static boolean isDirectiveStart(char c) {
        return c == '[' || c == '<';
    }

    @Override
    public @NotNull Result charTyped(char c,
                                     @NotNull Project project,
                                     @NotNull Editor editor,
                                     @NotNull PsiFile file) {
        Document doc = editor.getDocument();
        PsiDocumentManager pdm = PsiDocumentManager.getInstance(project);
        if (!FtlPsiUtil.hasFtlViewProvider(file)) return Result.CONTINUE;

        int offset = editor.getCaretModel().getOffset();
        if (offset == 0) return Result.CONTINUE;
        // By the time charTyped runs, the '/' is already in the document, and offset - 1 points at
        // it.
        if (c == '/') {
            pdm.commitDocument(doc);
            FtlXmlTag prevTag = PsiTreeUtil.findElementOfClassAtOffset(file, offset - 1, FtlXmlTag.class, false);
            if (prevTag == null) return Result.CONTINUE;
            return Result.DEFAULT;
        }

        if (c == '[') { 
            // The caret sits just after the inserted '[', so the character at offset is the one
            // that follows it.
            if (offset < doc.getTextLength()) {
                char nextChar = doc.getCharsSequence().charAt(offset);
                // No ']' is added when the '[' is typed in front of existing identifier text or an
                // existing string literal, since the bracket then likely wraps that text.
                if (Character.isJavaIdentifierPart(nextChar)
                    || isBeforeLiteral(file, offset, nextChar)
                ) {
                    return Result.CONTINUE;
                }
            }
            pdm.commitDocument(doc);
            PsiElement currentElement = file.findElementAt(offset - 1);
            if (FreeMarkerBackspaceHandler.needsRightBracket(currentElement)) {
                FtlXmlTag tag = PsiTreeUtil.getParentOfType(currentElement, FtlXmlTag.class);
                // The ']' is only added while the enclosing tag's opening part is still unclosed.
                // It is inserted at the caret offset without typing over anything.
                if (tag != null && !tag.isOpeningTagClosed()) {
                    doc.insertString(offset, "]");
                    return Result.STOP;
                }
            }
        }

        // The character two back is the one before the just-typed '='. Together they form "[=",
        // the start of a square-bracket interpolation.
        if (c == '=' && offset > 1 && doc.getImmutableCharSequence().charAt(offset - 2) == '[') {
            pdm.commitDocument(doc);
            FtlInterpolation el = PsiTreeUtil.findElementOfClassAtOffset(file, offset - 1, FtlInterpolation.class, false);
            // The ']' is added only when the interpolation uses square syntax and has no closing
            // bracket yet.
            if (el != null && el.isSquare() && !el.isClosed()) {
                doc.insertString(offset, "]");
                return Result.STOP;
            }
        }
        
        return Result.CONTINUE;
        
    }

    private static boolean isBeforeLiteral(PsiFile file, int offset, char nextChar) {
        if ('"' != nextChar && '\'' != nextChar) {
            return  false;
        }
        else {
            // This returns true only when the quote at offset starts a literal and offset - 2, the
            // character before the typed '[', is not inside one. That means the '[' is being typed
            // in front of a string, not within it.
            return offset >= 2
                   && PsiTreeUtil.findElementOfClassAtOffset(file, offset - 2, FtlLiteralExpression.class, false) == null
                   && PsiTreeUtil.findElementOfClassAtOffset(file, offset, FtlLiteralExpression.class, false) != null;
        }
    }
}
