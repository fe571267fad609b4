/*
 * Describes a type by its arguments, classifier and nullability mark; b_2.getReturnType yields it.
 */
package ce;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KClassifier;
import java.util.List;

public interface k_2 extends KAnnotatedElement {
    List getArguments();

    KClassifier getClassifier();

    boolean isMarkedNullable();
}
