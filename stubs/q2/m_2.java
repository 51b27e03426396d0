// Stand-in for the Kotlin coroutines runtime: the dispatcher RequestExecutor runs on (hands on to the default one).
package q2;

import r2.f;

public final class m_2 {
    public static final f a = o2.z_2.a;

    private m_2() {
    }
}
