/*
 * Combines declaration container, annotated element and classifier roles in one type, declaring no
 * members of its own.
 */
package ce;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;

public interface c_2 extends KDeclarationContainer, KAnnotatedElement, KClassifier {
}
