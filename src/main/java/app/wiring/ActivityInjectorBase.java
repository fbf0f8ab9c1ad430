package app.wiring;

/**
 * Joins both screen injectors so one object can serve either activity.
 */
public abstract class ActivityInjectorBase
        implements FeedBackInjector,
        VpsListInjector,
        y3.a_2.a_3,
        a4.a_2 {}
