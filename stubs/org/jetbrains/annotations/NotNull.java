// Stand-in for the platform class.
package org.jetbrains.annotations;

public @interface NotNull {
}
