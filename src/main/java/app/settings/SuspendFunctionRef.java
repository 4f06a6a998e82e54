package app.settings;

import o2.n_2;

import q0.t_2;

public final class SuspendFunctionRef extends C2.h_2 implements B2.e_2 {
    public final int kind;

    public SuspendFunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, flags, owner, receiver, name, signature);
        this.kind = kind;
    }

    /**
     * Kind 0 applies the wrapped transform to the preferences directly and returns without
     * suspending. The continuation is unused.
     */
    @Override
    public final Object j(Object obj, Object obj2) {
        s2.d_2 continuation;
        switch (this.kind) {
            case 0:
                f1.b_2 prefs = (f1.b_2) obj;
                continuation = (s2.d_2) obj2;
                ((B2.c_2) this.e).l(prefs);
                return n_2.a;
            default:
                return t_2.g((t_2) this.e, (X.b_2) obj, (Y.d_2) obj2);
        }
    }
}
