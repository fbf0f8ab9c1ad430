package app.wiring;

/**
 * Base of ApplicationComponent, gathering the interfaces it has to satisfy.
 */
public abstract class ActivityComponentBase
        implements w3.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, a4.a_2 {}
