/*
 * Describes one built-in: its snake-case and camel-case names, a function giving its result type
 * at a use site, and a qualifier test. acceptsQualifier splits a composite type into its
 * components and hands each one to accepts. Nested subclasses override accepts for strings,
 * numbers, dates, booleans, sequences, hashes, loop variables and nodes, while the base class and
 * ObjectBuiltIn accept any qualifier. The type function receives the FtlBuiltIn use, so a result
 * can depend on its qualifier or its call. Equality goes by class and camel-case name only.
 */
package com.intellij.freemarker;

import com.intellij.freemarker.psi.FtlBuiltIn;
import com.intellij.freemarker.psi.FtlCollectionType;
import com.intellij.freemarker.psi.FtlDateType;
import com.intellij.freemarker.psi.FtlNodeType;
import com.intellij.freemarker.psi.FtlReferenceExpression;
import com.intellij.freemarker.psi.FtlType;
import com.intellij.freemarker.psi.directives.FtlListDirective;
import com.intellij.freemarker.psi.variables.FtlCompositeType;
import com.intellij.freemarker.psi.variables.FtlHashType;
import com.intellij.freemarker.psi.variables.FtlPsiType;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.util.ConstantFunction;
import com.intellij.util.Function;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A built-in: its names, the qualifiers it accepts and its result type at a use site. */
public class FtlBuiltInDescriptor {
  private final String mySnakeCaseName;
  private final String myCamelCaseName;
  /**
   * Called once per use site and may return null when no type can be derived.
   */
  private final Function<FtlBuiltIn, FtlType> myTypeFunction;

  public FtlBuiltInDescriptor(@NotNull String snakeCaseName, @NotNull String camelCaseName,
                @NotNull Function<FtlBuiltIn, FtlType> typeFunction) {
    mySnakeCaseName = snakeCaseName;
    myCamelCaseName = camelCaseName;
    myTypeFunction = typeFunction;
  }

  /** The snake-case name is derived, "cap_first" from "capFirst". */
  public FtlBuiltInDescriptor(@NotNull String camelCaseName, @NotNull Function<FtlBuiltIn, FtlType> typeFunction) {
    // Each upper-case letter gets a "_" in front, then everything is lower-cased in the root
    // locale so the result doesn't vary with the default locale. "isoUtc" becomes "iso_utc", and a
    // leading capital as in "Abc" would give "_abc".
    this(camelCaseName.replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT), camelCaseName, typeFunction);
  }

  public FtlBuiltInDescriptor(@NotNull String camelCaseName, @NotNull PsiType type) {
    this(camelCaseName, FtlPsiType.wrap(type));
  }

  /**
   * A ConstantFunction ignores the built-in passed to it and returns this type at every use site.
   */
  public FtlBuiltInDescriptor(@NotNull String camelCaseName, @NotNull FtlType type) {
    this(camelCaseName, new ConstantFunction<>(type));
  }

  @NotNull
  public String getCamelCaseName() {
    return myCamelCaseName;
  }

  @NotNull
  public String getSnakeCaseName() {
    return mySnakeCaseName;
  }

  /** A composite type is accepted when one of its components is. */
  public boolean acceptsQualifier(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
    // Recursion handles nested composites. An empty composite accepts nothing, since anyMatch over
    // no components is false.
    if (qualifierType instanceof FtlCompositeType) {
      return ((FtlCompositeType) qualifierType).getComponents().stream().anyMatch(component -> acceptsQualifier(component, context));
    }
    return accepts(qualifierType, context);
  }

  /**
   * Hook for subclasses. Context is the element given to acceptsQualifier; of the classes here,
   * only LoopVariableBuiltIn reads it.
   */
  protected boolean accepts(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
    return true;
  }

  @Nullable
  public FtlType getType(@NotNull FtlBuiltIn builtIn) {
    return myTypeFunction.fun(builtIn);
  }

  public boolean isDeprecated() {
    return false;
  }

  /** The text to put in place of the built-in, or null when there is no quick fix. */
  @Nullable
  public String getQuickFixReplacement(FtlBuiltIn builtIn) {
    return null;
  }

  @Override
  public boolean equals(Object o) {
    // Equal only for the exact same class and the same camel-case name. The snake-case name and
    // the type function are ignored, which matches hashCode.
    return o != null && o.getClass() == getClass() && myCamelCaseName.equals(((FtlBuiltInDescriptor) o).myCamelCaseName);
  }

  @Override
  public int hashCode() {
    return myCamelCaseName.hashCode();
  }

  @Nullable
  private static PsiType getPsiType(@Nullable FtlType type) {
    // Null for a null type or for one that can't be viewed as an FtlPsiType.
    FtlPsiType psiType = type == null ? null : type.asInstanceOf(FtlPsiType.class);
    return psiType == null ? null : psiType.getPsiType();
  }

  private static boolean isInheritor(@NotNull FtlType type, @NotNull String className) {
    return InheritanceUtil.isInheritor(getPsiType(type), className);
  }

  public static class StringBuiltIn extends FtlBuiltInDescriptor {
    public StringBuiltIn(String name, Function<FtlBuiltIn, FtlType> typeFunction) {
      super(name, typeFunction);
    }

    public StringBuiltIn(String name, PsiType type) {
      super(name, type);
    }

    @Override
    protected boolean accepts(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
      // Accepts a qualifier whose Java type is String or inherits it.
      return isInheritor(qualifierType, "java.lang.String");
    }
  }

  /** For a primitive number or a java.lang.Number. */
  public static class NumberBuiltIn extends FtlBuiltInDescriptor {
    public NumberBuiltIn(String name, Function<FtlBuiltIn, FtlType> typeFunction) {
      super(name, typeFunction);
    }

    public NumberBuiltIn(String name, PsiType type) {
      super(name, type);
    }

    @Override
    protected boolean accepts(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
      // Since && binds tighter than ||, the first group passes any PsiType that is not a class
      // type and not boolean, such as int or double. Otherwise the type must inherit
      // java.lang.Number, so Integer passes and String fails.
      PsiType psiType = getPsiType(qualifierType);
      return psiType != null && !(psiType instanceof PsiClassType) && psiType != PsiType.BOOLEAN ||
         isInheritor(qualifierType, "java.lang.Number");
    }
  }

  public static class DateBuiltIn extends FtlBuiltInDescriptor {
    public DateBuiltIn(String name, Function<FtlBuiltIn, FtlType> typeFunction) {
      super(name, typeFunction);
    }

    public DateBuiltIn(String snakeCaseName, String camelCaseName, Function<FtlBuiltIn, FtlType> typeFunction) {
      super(snakeCaseName, camelCaseName, typeFunction);
    }

    @Override
    protected boolean accepts(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
      // The template date singleton is matched by identity. A java.util.Date or any subclass of it
      // also passes.
      return qualifierType == FtlDateType.INSTANCE || isInheritor(qualifierType, "java.util.Date");
    }
  }

  public static class BooleanBuiltIn extends FtlBuiltInDescriptor {
    public BooleanBuiltIn(String name, Function<FtlBuiltIn, FtlType> typeFunction) {
      super(name, typeFunction);
    }

    @Override
    protected boolean accepts(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
      // Both primitive boolean and java.lang.Boolean pass.
      return getPsiType(qualifierType) == PsiType.BOOLEAN || isInheritor(qualifierType, "java.lang.Boolean");
    }
  }

  public static class SequenceBuiltIn extends FtlBuiltInDescriptor {
    public SequenceBuiltIn(String name, Function<FtlBuiltIn, FtlType> typeFunction) {
      super(name, typeFunction);
    }

    @Override
    protected boolean accepts(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
      // What counts as a sequence is left to the #list directive's own test, so the two agree.
      return FtlListDirective.isCollectionType(qualifierType);
    }
  }

  /** Its result is a sequence of the Map type argument at the index given. */
  public static class HashBuiltIn extends FtlBuiltInDescriptor {
    public HashBuiltIn(String name, int typeArgumentIndex) {
      // Maps the qualifier's Java type onto java.util.Map and takes the type argument at the given
      // index. For a Map<String, Integer> qualifier, index 0 gives a sequence of String and index
      // 1 a sequence of Integer.
      super(name, builtIn -> new FtlCollectionType(FtlPsiType.wrap(
        PsiUtil.substituteTypeParameter(getPsiType(builtIn.getQualifierType()), "java.util.Map", typeArgumentIndex, false))));
    }

    public static boolean isHash(@NotNull FtlType type) {
      // A template hash type, or any Java type that inherits java.util.Map.
      return type.asInstanceOf(FtlHashType.class) != null || isInheritor(type, "java.util.Map");
    }

    @Override
    protected boolean accepts(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
      return isHash(qualifierType);
    }
  }

  /** For the loop variable of an enclosing #list. */
  public static class LoopVariableBuiltIn extends FtlBuiltInDescriptor {
    public LoopVariableBuiltIn(String name, Function<FtlBuiltIn, FtlType> typeFunction) {
      super(name, typeFunction);
    }

    public LoopVariableBuiltIn(String name, FtlType type) {
      super(name, type);
    }

    @Override
    protected boolean accepts(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
      // Ignores the qualifier type. Passes only when the context is a reference naming the loop
      // variable of an enclosing #list.
      return context instanceof FtlReferenceExpression && ((FtlReferenceExpression) context).findListDirective() != null;
    }
  }

  public static class NodeBuiltIn extends FtlBuiltInDescriptor {
    public NodeBuiltIn(String name, Function<FtlBuiltIn, FtlType> typeFunction) {
      super(name, typeFunction);
    }

    public NodeBuiltIn(String name, FtlType type) {
      super(name, type);
    }

    @Override
    protected boolean accepts(@NotNull FtlType qualifierType, @NotNull PsiElement context) {
      // Only the template node singleton passes, compared by identity.
      return qualifierType == FtlNodeType.INSTANCE;
    }
  }

  /** For any qualifier. */
  public static class ObjectBuiltIn extends FtlBuiltInDescriptor {
    public ObjectBuiltIn(String name, Function<FtlBuiltIn, FtlType> typeFunction) {
      super(name, typeFunction);
    }

    public ObjectBuiltIn(String name, PsiType type) {
      super(name, type);
    }
  }
}
