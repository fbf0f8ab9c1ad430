package app.wiring;

/**
 * Base of NetworkComponent. It adds the application-configuring hook to the required interfaces.
 */
public abstract class ServiceComponentBase
        implements AppConfigurer, dagger.hilt.android.internal.managers.c_2.a_2, a4.a_2 {}
