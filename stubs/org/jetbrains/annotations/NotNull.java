// Stand-in: only what the project calls.
package org.jetbrains.annotations;

public @interface NotNull {
}
