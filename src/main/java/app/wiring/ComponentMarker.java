package app.wiring;

/**
 * The marker type of the components' constructors, as in Dagger's generated code: it keeps those
 * constructors apart from any others; callers pass null.
 */
public final class ComponentMarker {
    private ComponentMarker() {
    }
}
