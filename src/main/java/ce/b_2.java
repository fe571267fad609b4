/*
 * Declares a callable reflection element: calling it with positional arguments or an argument map,
 * and reading its parameters, return type, type parameters, visibility and modality flags.
 */
package ce;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KVisibility;
import java.util.List;
import java.util.Map;

public interface b_2 extends KAnnotatedElement {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    k_2 getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
