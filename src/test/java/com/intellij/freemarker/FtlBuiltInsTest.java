/*
 * Checks the types inferred for built-ins by parsing small templates and reading the type of the
 * expression whose text matches. The helpers wrap a lone expression in "${...}" or dump all types
 * of a file. The tests cover completion of built-in names, chained results, deprecated forms with
 * quick fixes, loop variables, constructors, date format names and results that depend on
 * arguments.
 */
package com.intellij.freemarker;

import com.intellij.freemarker.psi.FtlExpression;
import com.intellij.psi.util.PsiTreeUtil;

import org.junit.Test;

import static org.junit.Assert.*;

public class FtlBuiltInsTest {
  private static String type(String template, String text) {
    // Takes the first expression in tree order with exactly that text; String.valueOf makes a null
    // type read "null", and a missing text fails with that text as message.
    for (FtlExpression expression : PsiTreeUtil.findChildrenOfType(FtlExample.open(template, false), FtlExpression.class)) {
      if (expression.getText().equals(text)) return String.valueOf(expression.getType());
    }
    throw new AssertionError(text);
  }

  private static String type(String expression) {
    return type("${" + expression + "}", expression);
  }

  private static String types(String template) {
    return FtlExample.types(FtlExample.open(template, false));
  }

  @Test
  public void completionOffersWhatTheQualifierTypeAccepts() {
    String offered = types("${\"abc\"?}");
    // Names are matched with a leading space and a trailing comma, so one name is not found inside
    // a longer one.
    assertTrue(offered, offered.contains(" cap_first,") && offered.contains(" upper_case,") && offered.contains(" length,"));
    // Built-ins offered after a string leave out numeric ones such as round, which an untyped x
    // still offers.
    assertFalse(offered, offered.contains(" round,"));
    assertTrue(types("${x?}").contains(" round,"));
  }

  @Test
  public void typesFlowThroughBuiltInsAndCalls() {
    assertEquals("int", type("\"abc\"?length?round"));
    assertEquals("java.lang.String", type("\"abc\"?substring(1)"));
    assertEquals("int", type("[1, 2]?first"));
    assertEquals("int", type("\"a b\"?split(\" \")?size"));
    assertEquals("java.lang.String", type("x?previous_sibling?node_name"));
    assertEquals("int", type("\"a\"?ensure_ends_with(\"b\")?length"));
  }

  @Test
  public void deprecatedBuiltInsHaveQuickFixes() {
    String types = types("${x?default(0)} ${x?exists} ${x?if_exists}");
    // Each deprecated form prints its type followed by the quick fix that replaces it.
    assertTrue(types, types.contains("x?default: function(defaultValue: null) -> null, quick fix: !0"));
    assertTrue(types, types.contains("x?exists: boolean, quick fix: ??"));
    assertTrue(types, types.contains("x?if_exists: null, quick fix: !"));
  }

  @Test
  public void loopVariableBuiltIns() {
    String template = "<#list [\"a\"] as s>${s?index}${s?upper_case}</#list>";
    assertEquals("int", type(template, "s?index"));
    assertEquals("java.lang.String", type(template, "s?upper_case"));
    // Outside a list, ?index has no type.
    assertEquals("null", type("\"a\"?index"));
    // The loop variable hides the listed s of the same name, so s?index is still the loop's index.
    assertEquals("int", type("<#list s as s>${s?index}</#list>", "s?index"));
  }

  @Test
  public void newResolvesPublicConstructors() {
    assertEquals("java.util.ArrayList", type("\"java.util.ArrayList\"?new()"));
    // An unknown class gives a function with unknown parameters and a null result.
    assertEquals("function(...) -> null", type("\"no.Such\"?new"));
  }

  @Test
  public void dateFormatNamesFollowTheFileStyle() {
    String string = "\"2020\"?date?string";
    // Which spelling of a format name resolves follows the spelling of the file's other built-in:
    // camel case after x?upperCase, snake case after x?upper_case.
    assertEquals("java.lang.String", type("${x?upperCase}${" + string + ".shortMedium}", string + ".shortMedium"));
    assertEquals("java.lang.String", type("${x?upper_case}${" + string + ".short_medium}", string + ".short_medium"));
    assertEquals("null", type("${x?upper_case}${" + string + ".shortMedium}", string + ".shortMedium"));
    String map = "java.util.Map<java.lang.String, java.lang.String>";
    // Only when an index follows does the expression's type include the map type.
    assertTrue(type("${" + string + "[\"x\"]}", string).contains(map));
    assertFalse(type(string).contains(map));
  }

  @Test
  public void argumentDependentResults() {
    // Both possible results are joined in a composite and printed with " | ".
    assertEquals("java.lang.String | java.lang.String", type("true?then(\"a\", \"b\")"));
    assertEquals("java.lang.String | int", type("1?switch(1, \"a\", 2)"));
  }
}
