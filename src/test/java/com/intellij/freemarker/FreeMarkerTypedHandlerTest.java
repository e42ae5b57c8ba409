/*
 * Checks what typing does in a template. Each case gives the text with "|" as the caret, the chars
 * typed there, and the expected result with the caret again as "|" and a note when completion pops
 * up.
 */
package com.intellij.freemarker;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FreeMarkerTypedHandlerTest {
  private static void check(String expected, String text, String typed) {
    // The index of "|" in the marked text is the caret offset once the marker is removed.
    assertEquals(expected, FtlExample.type(FtlExample.open(text.replace("|", ""), false), text.indexOf('|'), typed));
  }

  @Test
  public void closingTagIsAdded() {
    // Typing the close char of an opening tag adds the matching closing tag after the caret. A
    // user directive is closed by its dotted name, and "<@.vars" by "</@>".
    check("<#if x>|</#if>", "<#if x|", ">");
    check("[#list xs as x]|[/#list]", "[#list xs as x|", "]");
    check("<@my.m a=1>|</@my.m>", "<@my.m a=1|", ">");
    check("<@.vars>|</@>", "<@.vars|", ">");
    check("<#list xs as x><#if y>|</#if>\ncompletion popup at 16", "<#list xs as x>|", "<#if y>");
  }

  @Test
  public void noClosingTagWhereNoneIsWanted() {
    // A self-closed tag, an else, an existing closing tag, a comment or a string gets no closing
    // tag.
    check("<#if x/>|", "<#if x/|", ">");
    check("<#else>|", "<#else|", ">");
    check("<#if x>|</#if>", "<#if x|</#if>", ">");
    check("<#-- <#if x>| -->", "<#-- <#if x| -->", ">");
    check("<#if x == \"a>|b\"", "<#if x == \"a|b\"", ">");
    // Here "]" closes the sequence literal, so the tag stays open and nothing is added.
    check("[#list [1, 2]|", "[#list [1, 2|", "]");
  }

  @Test
  public void bracketsAndQuotes() {
    // Opening brackets get their pair, "[=" is closed with "]", a typed closer already there is
    // stepped over, and a quote before text gets no pair.
    check("<#list [|]", "<#list |", "[");
    check("[#ftl][=|]", "[#ftl][|", "=");
    check("${x}|", "${x|}", "}");
    check("\"|abc", "|abc", "\"");
  }

  @Test
  public void completionPopsUpAfterDirectiveStarts() {
    // Completion opens after "#" only at the start of a tag or closing tag, not in plain text.
    check("<#|\ncompletion popup at 1", "<|", "#");
    check("[/#|\ncompletion popup at 2", "[/|", "#");
    check("a#|", "a|", "#");
  }
}
