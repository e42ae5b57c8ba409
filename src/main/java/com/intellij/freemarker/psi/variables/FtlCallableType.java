/*
 * The type of something callable, flagged as macro or function, with an optional result type and
 * parameter list. The public constructor leaves both unknown. The factories make functions with a
 * known result and a list of light variables, possibly empty. toString renders the signature,
 * writing "..." for an unknown list, as in "function(...) -> null".
 */
package com.intellij.freemarker.psi.variables;

import com.intellij.freemarker.psi.FtlType;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A macro or function; its parameters are null when unknown. */
public class FtlCallableType extends FtlType {
  public static final FtlCallableType[] EMPTY_ARRAY = new FtlCallableType[0];

  private final boolean myMacro;
  private final FtlType myResultType;
  private final List<FtlLightVariable> myParameters;

  public FtlCallableType(boolean macro) {
    this(macro, null, null);
  }

  private FtlCallableType(boolean macro, @Nullable FtlType resultType, @Nullable List<FtlLightVariable> parameters) {
    myMacro = macro;
    myResultType = resultType;
    myParameters = parameters;
  }

  /** A function of the given result and parameters, passed as name, type, name, type... */
  @NotNull
  public static FtlCallableType createLightFunctionType(@NotNull PsiElement context, @Nullable FtlType resultType, Object... parameters) {
    List<FtlLightVariable> variables = new ArrayList<>();
    // Reads name-type pairs; an odd trailing argument is ignored, and a wrong kind fails the cast.
    // E.g. ("s", t, "n", null) gives two parameters, n with a null type.
    for (int i = 0; i + 1 < parameters.length; i += 2) {
      variables.add(new FtlLightVariable((String) parameters[i], context, (FtlType) parameters[i + 1]));
    }
    return new FtlCallableType(false, resultType, variables);
  }

  @NotNull
  public static FtlCallableType createLightFunctionType(@Nullable FtlType resultType) {
    // An empty list, unlike null, prints as "function() -> " and the result.
    return new FtlCallableType(false, resultType, new ArrayList<>());
  }

  public boolean isMacro() {
    return myMacro;
  }

  @Nullable
  public FtlType getResultType() {
    return myResultType;
  }

  @Override
  public String toString() {
    String parameters = myParameters == null ? "..." : myParameters.stream()
      .map(parameter -> parameter.getName() + ": " + parameter.getType())
      .collect(Collectors.joining(", "));
    // Uses getResultType, which subclasses inherit.
    return (myMacro ? "macro(" : "function(") + parameters + ") -> " + getResultType();
  }
}
