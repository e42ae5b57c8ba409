// Stand-in: only what the project calls.
package com.intellij.psi;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** A class with its type arguments; a missing or unknown argument is null. */
public class PsiClassType extends PsiType {
  private final PsiClass myClass;
  private final PsiType[] myParameters;

  public PsiClassType(PsiClass aClass, PsiType... parameters) {
    super(aClass.getQualifiedName() + (parameters.length == 0 ? "" : Arrays.stream(parameters)
      .map(parameter -> parameter == null ? "?" : parameter.getCanonicalText())
      .collect(Collectors.joining(", ", "<", ">"))));
    myClass = aClass;
    myParameters = parameters;
  }

  public PsiClass resolve() {
    return myClass;
  }

  public PsiType[] getParameters() {
    return myParameters;
  }

  /** The direct supertypes, with this type's arguments put in. */
  public PsiClassType[] getSuperTypes() {
    List<Type> superTypes = new ArrayList<>(Arrays.asList(myClass.myClass.getGenericInterfaces()));
    if (myClass.myClass.getGenericSuperclass() != null) superTypes.add(myClass.myClass.getGenericSuperclass());
    return superTypes.stream().map(type -> (PsiClassType)substitute(type)).toArray(PsiClassType[]::new);
  }

  private PsiType substitute(Type type) {
    if (type instanceof Class) return new PsiClassType(new PsiClass((Class<?>)type));
    if (type instanceof ParameterizedType) {
      ParameterizedType parameterized = (ParameterizedType)type;
      return new PsiClassType(new PsiClass((Class<?>)parameterized.getRawType()),
                  Arrays.stream(parameterized.getActualTypeArguments()).map(this::substitute).toArray(PsiType[]::new));
    }
    int index = Arrays.asList(myClass.myClass.getTypeParameters()).indexOf(type);
    // Wildcard and array arguments become null here; IntelliJ keeps them as wildcard and array
    // types.
    return index >= 0 && index < myParameters.length ? myParameters[index] : null;
  }
}
