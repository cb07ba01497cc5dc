package app.billing;

public final class EmptyAction extends d.f.b.i implements d.f.a.a_2 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    /**
     * Zero-argument action with no effect, shared through INSTANCE.
     */
    @Override
    public Object invoke() {
        return d.o.a;
    }
}
