/*
 * Gives the THEN, SWITCH and ITEM_CYCLE built-ins a callable type whose result is a composite of
 * argument types taken from the enclosing method call. Without an enclosing call, the composite is
 * empty.
 */
package com.intellij.freemarker;

import com.intellij.freemarker.psi.FtlBuiltIn;
import com.intellij.freemarker.psi.FtlExpression;
import com.intellij.freemarker.psi.FtlMethodCallExpression;
import com.intellij.freemarker.psi.FtlPsiUtil;
import com.intellij.freemarker.psi.FtlType;
import com.intellij.freemarker.psi.variables.FtlCallableType;
import com.intellij.freemarker.psi.variables.FtlCompositeType;
import com.intellij.util.NullableFunction;

import java.util.ArrayList;
import java.util.List;

/** Their callable result is made of the types of the call's arguments that can be returned. */
public enum FtlArgumentDependentBuiltIn implements NullableFunction<FtlBuiltIn, FtlType> {
  THEN, SWITCH, ITEM_CYCLE;

  @Override
  public FtlType fun(FtlBuiltIn builtIn) {
    FtlMethodCallExpression call = FtlPsiUtil.asInstanceOf(builtIn.getParent(), FtlMethodCallExpression.class);
    FtlExpression[] arguments = call == null ? new FtlExpression[0] : call.getArgumentList().getPositionalArguments();
    List<FtlType> results = new ArrayList<>();
    for (int i = 0; i < arguments.length; i++) {
      // SWITCH keeps only odd-index arguments and the last one. In x?switch(1, "a", 2, "b", "c")
      // it keeps indices 1, 3 and 4 and skips 0 and 2. The other constants keep every argument.
      if (this != SWITCH || i % 2 == 1 || i == arguments.length - 1) results.add(arguments[i].getType());
    }
    return FtlCallableType.createLightFunctionType(new FtlCompositeType(results.toArray(new FtlType[0])));
  }
}
