package ce;

import java.util.List;
import java.util.Map;

/**
 * Callable contract: call takes positional arguments, callBy takes them as a map.
 */
public interface b_2 extends a_2 {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    k_2 getReturnType();

    List getTypeParameters();

    m_2 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
