package ce;

import java.util.List;

/**
 * A type view that exposes its argument list, its classifier and whether it is marked nullable.
 */
public interface k_2 extends a_2 {
    List getArguments();

    d_2 getClassifier();

    boolean isMarkedNullable();
}
