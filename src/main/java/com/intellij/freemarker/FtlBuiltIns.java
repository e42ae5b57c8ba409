/*
 * Builds a static registry of FreeMarker built-in descriptors and answers lookups against it. The
 * static initializer fills two sets, one for current built-ins and one for deprecated ones. Each
 * descriptor gets a result type, either a fixed PsiType or a function that builds the type for a
 * particular FtlBuiltIn element. Many of those types are composites of a plain value and light
 * function types, so that both `x?foo` and `x?foo(args)` resolve. getBuiltIns filters both sets by
 * name and qualifier type, and the private helpers build the String, Map and date-format hash
 * types that several descriptors share.
 */
package com.intellij.freemarker;

import com.intellij.freemarker.psi.FtlBuiltIn;
import com.intellij.freemarker.psi.FtlCollectionType;
import com.intellij.freemarker.psi.FtlDateType;
import com.intellij.freemarker.psi.FtlExpression;
import com.intellij.freemarker.psi.FtlIndexExpression;
import com.intellij.freemarker.psi.FtlMarkupOutputType;
import com.intellij.freemarker.psi.FtlMethodCallExpression;
import com.intellij.freemarker.psi.FtlNodeType;
import com.intellij.freemarker.psi.FtlPsiUtil;
import com.intellij.freemarker.psi.FtlType;
import com.intellij.freemarker.psi.directives.FtlListDirective;
import com.intellij.freemarker.psi.variables.FtlCallableType;
import com.intellij.freemarker.psi.variables.FtlCompositeType;
import com.intellij.freemarker.psi.variables.FtlCustomVariable;
import com.intellij.freemarker.psi.variables.FtlHashType;
import com.intellij.freemarker.psi.variables.FtlLightVariable;
import com.intellij.freemarker.psi.variables.FtlMethodType;
import com.intellij.freemarker.psi.variables.FtlPsiType;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiUtil;
import com.intellij.util.ConstantFunction;
import com.intellij.util.Function;
import com.intellij.util.NullableConstantFunction;
import com.intellij.util.NullableFunction;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import gnu.trove.THashSet;

import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.freemarker.FtlArgumentDependentBuiltIn.ITEM_CYCLE;
import static com.intellij.freemarker.FtlArgumentDependentBuiltIn.SWITCH;
import static com.intellij.freemarker.FtlArgumentDependentBuiltIn.THEN;
import static com.intellij.freemarker.FtlBuiltInDescriptor.*;
import static com.intellij.freemarker.psi.FtlPsiUtil.asInstanceOf;
import static com.intellij.freemarker.psi.variables.FtlCallableType.createLightFunctionType;

public class FtlBuiltIns {
  /**
   * Current built-ins, filled once in the static initializer and searched by getBuiltIns. Several
   * names, such as "string", "c" and "date", are registered more than once for different qualifier
   * kinds, so a name alone does not pick one descriptor.
   */
  private static final Set<FtlBuiltInDescriptor> ourBuiltIns = new THashSet<>();
  /**
   * Deprecated built-ins; getBuiltIns searches this set after ourBuiltIns and appends its matches
   * to the same list.
   */
  private static final Set<FtlBuiltInDescriptor> ourDeprecatedBuiltIns = new THashSet<>();

  /**
   * Accuracy suffixes shared by getDateFormatHash and addDateFormatBuiltIns, so the hash keys and
   * the ISO built-in names stay in step.
   */
  private static final String[] DATE_FORMAT_ACCURACIES = ContainerUtil.ar("h", "m", "ms");
  /**
   * Type text parsed by getStringStringMap in the context of the built-in element.
   */
  private static final String MAP_STRING_STRING = "java.util.Map<java.lang.String, java.lang.String>";

  static {
    // The String type is built per element because it depends on that element's resolve scope,
    // while the int and boolean wrappers below are primitives and can be shared.
    Function<FtlBuiltIn, FtlType> stringType = builtIn -> new FtlPsiType(getStringType(builtIn));
    FtlPsiType intType = FtlPsiType.wrap(PsiType.INT);
    FtlPsiType booleanType = FtlPsiType.wrap(PsiType.BOOLEAN);

    // Two overloads: substring(from) and substring(from, toExclusive), both returning a string.
    ourBuiltIns.add(new StringBuiltIn("substring", builtIn -> {
      FtlType string = stringType.fun(builtIn);
      return new FtlCompositeType(
          createLightFunctionType(builtIn, string, "from", intType),
          createLightFunctionType(builtIn, string, "from", intType, "toExclusive", intType)
      );
    }));
    ourBuiltIns.add(new StringBuiltIn("boolean", PsiType.BOOLEAN));
    ourBuiltIns.add(new StringBuiltIn("capFirst", stringType));
    ourBuiltIns.add(new StringBuiltIn("uncapFirst", stringType));
    ourBuiltIns.add(new StringBuiltIn("capitalize", stringType));
    ourBuiltIns.add(new StringBuiltIn("chopLinebreak", stringType));

    // Shared by the string date/time/datetime built-ins and the deprecated numberToDate family.
    // The composite lets the result be a date, a format(string) call, a no-argument call, a hash
    // of named formats, or a String-to-String map when the built-in is the target of an index
    // expression; in any other case that map entry is null.
    NullableFunction<FtlBuiltIn, FtlType> formattedDateTime = builtIn -> {
      FtlType date = FtlDateType.INSTANCE;
      return new FtlCompositeType(
          createLightFunctionType(builtIn, date, "format", stringType.fun(builtIn)),
          createLightFunctionType(date),
          getDateFormatHash(builtIn),
          builtIn.getParent() instanceof FtlIndexExpression ? getStringStringMap(builtIn) : null,
          date
      );
    };
    ourBuiltIns.add(new StringBuiltIn("date", formattedDateTime));
    ourBuiltIns.add(new StringBuiltIn("time", formattedDateTime));
    ourBuiltIns.add(new StringBuiltIn("datetime", formattedDateTime));

    // Shared by endsWith, contains and startsWith: one string argument named "substring" and a
    // boolean result.
    NullableFunction<FtlBuiltIn, FtlType> containsType = builtIn -> createLightFunctionType(
        builtIn,
        booleanType,
        "substring",
        stringType.fun(builtIn)
    );
    ourBuiltIns.add(new StringBuiltIn("endsWith", containsType));
    // Same argument shape as containsType, but the result is a string instead of a boolean.
    NullableFunction<FtlBuiltIn, FtlType> ensureType = builtIn -> createLightFunctionType(
        builtIn,
        stringType.fun(builtIn),
        "substring",
        stringType.fun(builtIn)
    );
    ourBuiltIns.add(new StringBuiltIn("ensureEndsWith", ensureType));
    ourBuiltIns.add(new StringBuiltIn("ensureStartsWith", ensureType));

    ourBuiltIns.add(new StringBuiltIn("html", stringType));
    ourBuiltIns.add(new StringBuiltIn("xhtml", stringType));
    ourBuiltIns.add(new StringBuiltIn("groups", builtIn -> new FtlCollectionType(stringType.fun(builtIn))));

    // Shared by indexOf and lastIndexOf: the substring to search for, with an optional int start
    // position.
    NullableFunction<FtlBuiltIn, FtlType> indexOfType = builtIn -> new FtlCompositeType(
        createLightFunctionType(builtIn, intType, "substring", stringType.fun(builtIn)),
        createLightFunctionType(builtIn, intType, "substring", stringType.fun(builtIn), "from", intType)
    );
    ourBuiltIns.add(new StringBuiltIn("indexOf", indexOfType));
    ourBuiltIns.add(new StringBuiltIn("lastIndexOf", indexOfType));
    ourBuiltIns.add(new StringBuiltIn("jString", stringType));
    ourBuiltIns.add(new StringBuiltIn("jsString", stringType));
    ourBuiltIns.add(new StringBuiltIn("jsonString", stringType));
    ourBuiltIns.add(new StringBuiltIn("length", PsiType.INT));

    // Shared by leftPad and rightPad: a target length, with an optional fill string.
    NullableFunction<FtlBuiltIn, FtlType> padType = builtIn -> {
      FtlType string = stringType.fun(builtIn);
      return new FtlCompositeType(
          createLightFunctionType(builtIn, string, "length", intType),
          createLightFunctionType(builtIn, string, "length", intType, "fillWith", string)
      );
    };
    ourBuiltIns.add(new StringBuiltIn("leftPad", padType));
    ourBuiltIns.add(new StringBuiltIn("rightPad", padType));

    ourBuiltIns.add(new StringBuiltIn("contains", containsType));
    ourBuiltIns.add(new StringBuiltIn("matches", builtIn -> {
      FtlType string = stringType.fun(builtIn);
      // The result is a composite of boolean and a collection of strings, so the match result can
      // be used both as a condition and as a sequence of groups.
      FtlCompositeType returnType = new FtlCompositeType(FtlPsiType.wrap(PsiType.BOOLEAN), new FtlCollectionType(string));
      return new FtlCompositeType(
          createLightFunctionType(builtIn, returnType, "regex", string),
          createLightFunctionType(builtIn, returnType, "regex", string, "flags", string)
      );
    }));
    ourBuiltIns.add(new StringBuiltIn("number", PsiType.INT));

    // The third overload adds a flags string after the substring and its replacement.
    ourBuiltIns.add(new StringBuiltIn("replace", builtIn -> {
      FtlType string = stringType.fun(builtIn);
      return new FtlCompositeType(
          createLightFunctionType(builtIn, string, "substring", string, "replacement", string),
          createLightFunctionType(builtIn, string, "substring", string, "replacement", string, "flags", string)
      );
    }));

    ourBuiltIns.add(new StringBuiltIn("rtf", stringType));
    // Usable both as a plain string and as a call with a locale argument.
    ourBuiltIns.add(new StringBuiltIn("url", builtIn -> {
      FtlType string = stringType.fun(builtIn);
      return new FtlCompositeType(
          string,
          createLightFunctionType(builtIn, string, "locale", string)
      );
    }));
    ourBuiltIns.add(new StringBuiltIn("split", builtIn -> {
      FtlType string = stringType.fun(builtIn);
      FtlType returnType = new FtlCollectionType(string);
      return new FtlCompositeType(
          createLightFunctionType(builtIn, returnType, "separator", string),
          createLightFunctionType(builtIn, returnType, "separator", string, "flags", string)
      );
    }));
    ourBuiltIns.add(new StringBuiltIn("startsWith", containsType));
    ourBuiltIns.add(new StringBuiltIn("string", stringType));
    ourBuiltIns.add(new StringBuiltIn("trim", stringType));
    ourBuiltIns.add(new StringBuiltIn("upperCase", stringType));
    ourBuiltIns.add(new StringBuiltIn("lowerCase", stringType));
    ourBuiltIns.add(new StringBuiltIn("wordList", builtIn -> new FtlCollectionType(stringType.fun(builtIn))));
    ourBuiltIns.add(new StringBuiltIn("xml", stringType));
    // Both return the markup output type, which is the only qualifier type the "markupString"
    // descriptor below accepts.
    ourBuiltIns.add(new StringBuiltIn("esc", builtIn -> FtlMarkupOutputType.INSTANCE));
    ourBuiltIns.add(new StringBuiltIn("noEsc", builtIn -> FtlMarkupOutputType.INSTANCE));
    ourBuiltIns.add(new FtlBuiltInDescriptor("markupString", stringType) {
      @Override
      public boolean acceptsQualifier(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
        // Uses an identity comparison, so only the shared INSTANCE counts as markup output.
        return qualifierType == FtlMarkupOutputType.INSTANCE;
      }
    });

    // One string argument named "substring" returning a string, reused by each of the six names in
    // the loop below.
    NullableFunction<FtlBuiltIn, FtlType> substringFunction = builtIn -> {
      FtlType string = stringType.fun(builtIn);
      return createLightFunctionType(builtIn, string, "substring", string);
    };
    for (String name : ContainerUtil.ar(
        "removeBeginning", "removeEnding", "keepBefore", "keepBeforeLast", "keepAfter", "keepAfterLast")) {
      ourBuiltIns.add(new StringBuiltIn(name, substringFunction));
    }

    ourBuiltIns.add(new StringBuiltIn("absoluteTemplateName", builtIn -> {
      FtlType string = stringType.fun(builtIn);
      return new FtlCompositeType(
          string,
          createLightFunctionType(builtIn, string, "baseName", string)
      );
    }));

    ourBuiltIns.add(new NumberBuiltIn("c", stringType));

    // The hash offers four named sub-variables (number, currency, percent, computer), each typed
    // as a string. The composite also lets the result be used as a plain string, as a
    // format(string) call, or as a String-to-String map when the built-in is indexed.
    ourBuiltIns.add(new NumberBuiltIn("string", builtIn -> {
      FtlCustomVariable customVariable = new FtlCustomVariable("string", builtIn);
      FtlType string = stringType.fun(builtIn);
      Stream.of("number", "currency", "percent", "computer")
          .forEach(child -> {
            customVariable.addSubVariable(new FtlLightVariable(child, builtIn, string));
          });
      return new FtlCompositeType(
          string,
          new FtlHashType(customVariable),
          builtIn.getParent() instanceof FtlIndexExpression ? getStringStringMap(builtIn) : null,
          createLightFunctionType(builtIn, string, "format", string)
      );
    }));
    ourBuiltIns.add(new NumberBuiltIn("round", PsiType.INT));
    ourBuiltIns.add(new NumberBuiltIn("floor", PsiType.INT));
    ourBuiltIns.add(new NumberBuiltIn("ceiling", PsiType.INT));
    ourBuiltIns.add(new NumberBuiltIn("abs", PsiType.INT));
    ourBuiltIns.add(new NumberBuiltIn("upperAbc", stringType));
    ourBuiltIns.add(new NumberBuiltIn("lowerAbc", stringType));
    ourBuiltIns.add(new NumberBuiltIn("isInfinite", PsiType.BOOLEAN));
    ourBuiltIns.add(new NumberBuiltIn("isNan", PsiType.BOOLEAN));

    // Date qualifier variant of "string": a plain string, the named date-format hash, the map when
    // indexed, or a format(string) call.
    ourBuiltIns.add(new DateBuiltIn("string", builtIn -> {
      FtlType string = stringType.fun(builtIn);
      return new FtlCompositeType(
          string,
          getDateFormatHash(builtIn),
          builtIn.getParent() instanceof FtlIndexExpression ? getStringStringMap(builtIn) : null,
          createLightFunctionType(builtIn, string, "format", string)
      );
    }));
    // A constant function hands the same FtlDateType instance to every element.
    Function<FtlBuiltIn, FtlType> dateType = new ConstantFunction<>(FtlDateType.INSTANCE);
    ourBuiltIns.add(new DateBuiltIn("date", dateType));
    ourBuiltIns.add(new DateBuiltIn("time", dateType));
    ourBuiltIns.add(new DateBuiltIn("datetime", dateType));
    ourBuiltIns.add(new DateBuiltIn("dateIfUnknown", dateType));
    ourBuiltIns.add(new DateBuiltIn("datetimeIfUnknown", dateType));
    ourBuiltIns.add(new DateBuiltIn("timeIfUnknown", dateType));

    // Adds the ISO date formatting built-ins to ourBuiltIns.
    addDateFormatBuiltIns(stringType);

    // Usable as a plain string, or as a call with the texts to use for true and for false.
    ourBuiltIns.add(new BooleanBuiltIn("string", builtIn -> {
      FtlType string = stringType.fun(builtIn);
      return new FtlCompositeType(
          string,
          createLightFunctionType(builtIn, string, "true", string, "false", string)
      );
    }));
    ourBuiltIns.add(new BooleanBuiltIn("c", stringType));
    ourBuiltIns.add(new BooleanBuiltIn("then", THEN));

    // Element type of the qualifier sequence, with a fallback to java.lang.Object in the element's
    // resolve scope when getComponentType returns null.
    NullableFunction<FtlBuiltIn, FtlType> sequenceComponent = builtIn -> {
      FtlType component = FtlListDirective.getComponentType(builtIn.getQualifierType());
      return component != null ? component : FtlPsiType.wrap(
          PsiType.getJavaLangObject(builtIn.getManager(), builtIn.getResolveScope()));
    };
    ourBuiltIns.add(new SequenceBuiltIn("first", sequenceComponent));
    ourBuiltIns.add(new SequenceBuiltIn("last", sequenceComponent));
    // The "element" argument is typed as the sequence's element type, so for a List<String>
    // qualifier it expects a String.
    ourBuiltIns.add(new SequenceBuiltIn("seqContains", builtIn ->
        createLightFunctionType(builtIn, booleanType, "element", sequenceComponent.fun(builtIn))));

    // Shared by seqIndexOf and seqLastIndexOf: an element of the sequence's element type, with an
    // optional int start position.
    NullableFunction<FtlBuiltIn, FtlType> sequenceIndexOf = builtIn -> new FtlCompositeType(
        createLightFunctionType(builtIn, intType, "element", sequenceComponent.fun(builtIn)),
        createLightFunctionType(builtIn, intType, "element", sequenceComponent.fun(builtIn), "from", intType)
    );
    ourBuiltIns.add(new SequenceBuiltIn("seqIndexOf", sequenceIndexOf));
    ourBuiltIns.add(new SequenceBuiltIn("seqLastIndexOf", sequenceIndexOf));

    // reverse, sort and sequence keep the qualifier's own type; when that type is unknown, a
    // collection with a null element type is used.
    NullableFunction<FtlBuiltIn, FtlType> sameCollection = builtIn -> {
      FtlType type = builtIn.getQualifierType();
      return type == null ? new FtlCollectionType(null) : type;
    };

    ourBuiltIns.add(new SequenceBuiltIn("reverse", sameCollection));
    // Three overloads: separator, then an empty-sequence text, then a list-ending text.
    ourBuiltIns.add(new SequenceBuiltIn("join", builtIn -> {
      FtlType string = stringType.fun(builtIn);
      return new FtlCompositeType(
          createLightFunctionType(builtIn, string, "separator", string),
          createLightFunctionType(builtIn, string, "separator", string, "empty", string),
          createLightFunctionType(builtIn, string, "separator", string, "empty", string, "listEnding", string)
      );
    }));
    ourBuiltIns.add(new SequenceBuiltIn("sort", sameCollection));
    // The key parameter type is the first type argument of java.util.Map on the element type. For
    // a List<Map<String, Integer>> qualifier the key is String, and the call returns the
    // qualifier's own type.
    ourBuiltIns.add(new SequenceBuiltIn("sortBy", builtIn -> {
      FtlType qualifierType = builtIn.getQualifierType();
      FtlPsiType ftlPsiType = asInstanceOf(FtlListDirective.getComponentType(qualifierType), FtlPsiType.class);
      PsiType componentType = ftlPsiType == null ? null : ftlPsiType.getPsiType();
      PsiType keyType = PsiUtil.substituteTypeParameter(componentType, "java.util.Map", 0, true);
      return createLightFunctionType(builtIn, qualifierType, "key", FtlPsiType.wrap(keyType));
    }));
    // Returns a collection whose elements have the qualifier's type, so each chunk is typed like
    // the original sequence.
    ourBuiltIns.add(new SequenceBuiltIn("chunk", builtIn -> createLightFunctionType(
        builtIn,
        new FtlCollectionType(builtIn.getQualifierType()),
        "size", intType
    )));
    ourBuiltIns.add(new SequenceBuiltIn("sequence", sameCollection));
    ourBuiltIns.add(new SequenceBuiltIn("max", sequenceComponent));
    ourBuiltIns.add(new SequenceBuiltIn("min", sequenceComponent));

    ourBuiltIns.add(new HashBuiltIn("keys", 0));
    ourBuiltIns.add(new HashBuiltIn("values", 1));

    // Accepts a qualifier that is either a collection or a hash.
    ourBuiltIns.add(new FtlBuiltInDescriptor("size", PsiType.INT) {
      @Override
      public boolean acceptsQualifier(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
        return FtlListDirective.isCollectionType(qualifierType) || HashBuiltIn.isHash(qualifierType);
      }
    });

    // Built-ins applied to loop variables: counter and index are int, the flags below are boolean,
    // and the parity names return strings.
    ourBuiltIns.add(new LoopVariableBuiltIn("counter", intType));
    ourBuiltIns.add(new LoopVariableBuiltIn("index", intType));
    for (String name : ContainerUtil.ar("hasNext", "isEvenItem", "isOddItem", "isFirst", "isLast")) {
      ourBuiltIns.add(new LoopVariableBuiltIn(name, booleanType));
    }
    ourBuiltIns.add(new LoopVariableBuiltIn("itemParity", stringType));
    ourBuiltIns.add(new LoopVariableBuiltIn("itemParityCap", stringType));
    ourBuiltIns.add(new LoopVariableBuiltIn("itemCycle", ITEM_CYCLE));

    // Navigation built-ins for nodes: children and ancestors give collections of nodes, while
    // parent, root and the siblings give a single node.
    ourBuiltIns.add(new NodeBuiltIn("children", new FtlCollectionType(FtlNodeType.INSTANCE)));
    ourBuiltIns.add(new NodeBuiltIn("parent", FtlNodeType.INSTANCE));
    ourBuiltIns.add(new NodeBuiltIn("root", FtlNodeType.INSTANCE));
    ourBuiltIns.add(new NodeBuiltIn("ancestors", new FtlCollectionType(FtlNodeType.INSTANCE)));
    ourBuiltIns.add(new NodeBuiltIn("nodeName", stringType));
    ourBuiltIns.add(new NodeBuiltIn("nodeType", stringType));
    ourBuiltIns.add(new NodeBuiltIn("nodeNamespace", stringType));
    ourBuiltIns.add(new NodeBuiltIn("nextSibling", FtlNodeType.INSTANCE));
    ourBuiltIns.add(new NodeBuiltIn("previousSibling", FtlNodeType.INSTANCE));
    ourBuiltIns.add(new ObjectBuiltIn("switch", SWITCH));

    // Deprecated
    ourDeprecatedBuiltIns.add(new NumberBuiltIn("byte", PsiType.BYTE));
    // Numeric conversion built-ins, each typed as the matching Java primitive.
    ourDeprecatedBuiltIns.add(new NumberBuiltIn("double", PsiType.DOUBLE));
    ourDeprecatedBuiltIns.add(new NumberBuiltIn("float", PsiType.FLOAT));
    ourDeprecatedBuiltIns.add(new NumberBuiltIn("int", PsiType.INT));
    ourDeprecatedBuiltIns.add(new NumberBuiltIn("long", PsiType.LONG));
    ourDeprecatedBuiltIns.add(new NumberBuiltIn("short", PsiType.SHORT));
    // Reuses the same composite date type as the string date/time/datetime built-ins.
    ourDeprecatedBuiltIns.add(new NumberBuiltIn("numberToDate", formattedDateTime));
    ourDeprecatedBuiltIns.add(new NumberBuiltIn("numberToTime", formattedDateTime));
    ourDeprecatedBuiltIns.add(new NumberBuiltIn("numberToDatetime", formattedDateTime));
    // No result type is given: the constant function always returns null.
    ourDeprecatedBuiltIns.add(new StringBuiltIn("eval", new NullableConstantFunction<>(null)));
    // Each name in this array is registered as an object-qualified built-in with a boolean result.
    for (String name : new String[]{
        "hasContent", "hasApi",
        // Typechecking builtIns:
        "isString", "isNumber", "isBoolean", "isMarkupOutput", "isDate", "isDateLike", "isDateOnly", "isTime", "isDatetime",
        "isUnknownDateLike", "isMethod", "isTransform", "isMacro", "isHash", "isHashEx", "isSequence", "isCollection",
        "isCollectionEx", "isEnumerable", "isIndexable", "isDirective", "isNode"}) {
      ourDeprecatedBuiltIns.add(new ObjectBuiltIn(name, PsiType.BOOLEAN));
    }
    // Returns the qualifier's own type unchanged.
    ourDeprecatedBuiltIns.add(new ObjectBuiltIn("api", builtIn -> builtIn.getQualifierType()));
    ourDeprecatedBuiltIns.add(new StringBuiltIn("interpret", builtIn -> new FtlCallableType(true)));
    ourDeprecatedBuiltIns.add(new FtlBuiltInDescriptor("namespace", stringType) {
      @Override
      public boolean acceptsQualifier(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
        // Accepts only callable qualifiers that report themselves as macros.
        FtlCallableType callableType = qualifierType.asInstanceOf(FtlCallableType.class);
        return callableType != null && callableType.isMacro();
      }
    });
    // When the qualifier is a constant string naming a class found in the resolve scope, the
    // result is typed from that class's public constructors, each producing the class type.
    // Non-public constructors are skipped.
    ourDeprecatedBuiltIns.add(new StringBuiltIn("new", builtIn -> {
      Object value = builtIn.getQualifier().getConstantValue();
      if (value instanceof String) {
        JavaPsiFacade facade = JavaPsiFacade.getInstance(builtIn.getProject());
        PsiClass psiClass = facade.findClass((String)value, builtIn.getResolveScope());
        if (psiClass != null) {
          List<FtlCallableType> results = new SmartList<>();
          FtlPsiType returnType = FtlPsiType.wrap(facade.getElementFactory().createType(psiClass));
          for (PsiMethod psiMethod : psiClass.getConstructors()) {
            if (psiMethod.hasModifierProperty(PsiModifier.PUBLIC)) {
              // Overrides the result type so that calling a constructor yields the class type
              // itself instead of the method's own return type.
              results.add(new FtlMethodType(psiMethod, PsiSubstitutor.EMPTY) {
                @Override
                public FtlType getResultType() {
                  return returnType;
                }
              });
            }
          }
          // Several public constructors give a composite of overloads, and exactly one gives that
          // single method type.
          if (results.size() > 1) {
            return new FtlCompositeType(results.toArray(FtlCallableType.EMPTY_ARRAY));
          }
          else if (results.size() == 1) {
            return results.get(0);
          }
        }
      }
      // Reached when the qualifier is not a constant string, the class is not found, or the class
      // has no public constructor.
      return new FtlCallableType(false);
    }));

    // The result and the defaultValue argument both take the qualifier's type.
    ourDeprecatedBuiltIns.add(new ObjectBuiltIn("default", builtIn ->
        createLightFunctionType(builtIn, builtIn.getQualifierType(), "defaultValue", builtIn.getQualifierType())) {
      @Override
      public boolean isDeprecated() {
        return true;
      }

      @Override
      public String getQuickFixReplacement(FtlBuiltIn builtIn) {
        // Offers a replacement only for a call with exactly one positional argument. For
        // x?default("a") the argument text is "a" with its quotes, giving !"a"; in every other
        // case it returns null.
        if (builtIn.getParent() instanceof FtlMethodCallExpression) {
          FtlMethodCallExpression expression = (FtlMethodCallExpression)builtIn.getParent();
          FtlExpression[] arguments = expression.getArgumentList().getPositionalArguments();
          if (arguments.length == 1) {
            return "!" + arguments[0].getText();
          }
        }
        return null;
      }
    });
    ourDeprecatedBuiltIns.add(new ObjectBuiltIn("exists", PsiType.BOOLEAN) {
      @Override
      public boolean isDeprecated() {
        return true;
      }

      @Override
      public String getQuickFixReplacement(FtlBuiltIn builtIn) {
        // Replacement text "??" for the exists built-in.
        return "??";
      }
    });
    ourDeprecatedBuiltIns.add(new ObjectBuiltIn("ifExists", builtIn -> builtIn.getQualifierType()) {
      @Override
      public boolean isDeprecated() {
        return true;
      }

      @Override
      public String getQuickFixReplacement(FtlBuiltIn builtIn) {
        // Replacement text "!" for ifExists, whose result type is the qualifier's type.
        return "!";
      }
    });
    ourDeprecatedBuiltIns.add(new ObjectBuiltIn("webSafe", stringType) {
      @Override
      public boolean isDeprecated() {
        return true;
      }
    });
  }

  /**
   * Parses MAP_STRING_STRING with the built-in as context, so java.lang.String and java.util.Map
   * resolve from that element's scope.
   */
  @NotNull
  private static FtlPsiType getStringStringMap(FtlBuiltIn builtIn) {
    return FtlPsiType.wrap(
      JavaPsiFacade.getElementFactory(builtIn.getProject()).createTypeFromText(MAP_STRING_STRING, builtIn));
  }

  /**
   * Builds a hash, named "string", of date-format names, each typed as a string. The names use
   * camelCase or snake_case following the containing file's naming style.
   */
  @NotNull
  private static FtlHashType getDateFormatHash(FtlBuiltIn builtIn) {
    FtlType string = new FtlPsiType(getStringType(builtIn));
    FtlCustomVariable customVariable = new FtlCustomVariable("string", builtIn);
    boolean camelCase = FtlPsiUtil.isUsingCamelCase(builtIn.getContainingFtlFile());

    // Each style is added alone and combined with every style, giving 4 × (1 + 4) = 20 keys, such
    // as "shortMedium" in camelCase or "short_medium" in snake case.
    String[] styles = {"short", "medium", "long", "full"};
    for (String name : styles) {
      customVariable.addSubVariable(new FtlLightVariable(name, builtIn, string));
      for (String suffix : styles) {
        customVariable.addSubVariable(new
                                          FtlLightVariable(camelCase ? name + StringUtil.capitalize(suffix) : name + "_" + suffix, builtIn, string));
      }
    }
    // For iso and xs: the bare name, each accuracy, and each accuracy with two zone suffixes. That
    // gives 2 × (1 + 3 × 3) = 20 keys, for example "isoMsNZ" or "iso_ms_nz", and 40 keys in the
    // whole hash.
    for (String standard : ContainerUtil.ar("iso", "xs")) {
      customVariable.addSubVariable(new FtlLightVariable(standard, builtIn, string));
      for (String accuracy : DATE_FORMAT_ACCURACIES) {
        String accurateName = camelCase ? standard + StringUtil.capitalize(accuracy) : standard + "_" + accuracy;
        customVariable.addSubVariable(new FtlLightVariable(accurateName, builtIn, string));
        // The zone suffixes already carry their own separator, so they are appended directly to
        // accurateName.
        for (String zone : ContainerUtil.ar(camelCase ? "NZ" : "_nz", camelCase ? "U" : "_u")) {
          customVariable.addSubVariable(new FtlLightVariable(accurateName + zone, builtIn, string));
        }
      }
    }
    return new FtlHashType(customVariable);
  }

  /**
   * Registers date built-ins that have separate snake and camel names. For utc and local it adds
   * the base, the _nz variant, and each accuracy with and without _nz, which is 8 per zone. An
   * example pair is iso_utc_ms_nz / isoUtcMsNZ.
   */
  private static void addDateFormatBuiltIns(Function<FtlBuiltIn, FtlType> stringType) {
    for (String zone : ContainerUtil.ar("utc", "local")) {
      String iso = "iso_" + zone;
      String camelIso = "iso" + StringUtil.capitalize(zone);
      ourBuiltIns.add(new DateBuiltIn(iso, camelIso, stringType));
      ourBuiltIns.add(new DateBuiltIn(iso + "_nz", camelIso + "NZ", stringType));
      for (String accuracy : DATE_FORMAT_ACCURACIES) {
        ourBuiltIns.add(new DateBuiltIn(iso + "_" + accuracy, camelIso + StringUtil.capitalize(accuracy), stringType));
        ourBuiltIns
            .add(new DateBuiltIn(iso + "_" + accuracy + "_nz", camelIso + StringUtil.capitalize(accuracy) + "NZ",
                                 stringType));
      }
    }

    // The plain iso family takes a format argument, unlike the zone-specific ones above, which
    // return a string directly.
    Function<FtlBuiltIn, FtlType> formatFunction =
        builtIn -> createLightFunctionType(builtIn, stringType.fun(builtIn), "format", stringType.fun(builtIn));
    // Eight more descriptors: iso, iso_nz, and each accuracy with and without _nz, bringing this
    // method's total to 24.
    ourBuiltIns.add(new DateBuiltIn("iso", formatFunction));
    ourBuiltIns.add(new DateBuiltIn("iso_nz", "isoNZ", formatFunction));
    for (String accuracy : DATE_FORMAT_ACCURACIES) {
      ourBuiltIns.add(new DateBuiltIn("iso_" + accuracy, "iso" + StringUtil.capitalize(accuracy), formatFunction));
      ourBuiltIns.add(new DateBuiltIn("iso_" + accuracy + "_nz", "iso" + StringUtil.capitalize(accuracy) + "NZ", formatFunction));
    }
  }

  @NotNull
  private static PsiClassType getStringType(PsiElement builtIn) {
    // java.lang.String in the element's resolve scope; wrapped by the stringType function and by
    // getDateFormatHash.
    return PsiType.getJavaLangString(builtIn.getManager(), builtIn.getResolveScope());
  }

  @NotNull
  public static List<FtlBuiltInDescriptor> getBuiltIns(@Nullable FtlExpression qualifier, @Nullable String name) {
    // A null qualifier means no type filter is applied.
    FtlType qualifierType = qualifier == null ? null : qualifier.getType();
    // A descriptor matches when the name is null or equals either its camelCase or its snake_case
    // name, and when there is no qualifier type or the descriptor accepts it. With both arguments
    // null, every descriptor in both sets is returned.
    Condition<FtlBuiltInDescriptor> condition = descriptor ->
        (name == null || name.equals(descriptor.getCamelCaseName()) || name.equals(descriptor.getSnakeCaseName()))
        && (qualifierType == null || descriptor.acceptsQualifier(qualifierType, qualifier));
    List<FtlBuiltInDescriptor> list = ContainerUtil.findAll(ourBuiltIns, condition);
    // Deprecated matches go into the same mutable list that findAll returned for ourBuiltIns.
    list.addAll(ContainerUtil.findAll(ourDeprecatedBuiltIns, condition));
    return list;
  }

}
