package app.wiring;

/**
 * Keeps only the network component. The marker argument is ignored.
 */
public final class ServiceComponentImpl implements x3.b_2 {
    public final NetworkComponent applicationComponent;

    public ServiceComponentImpl(NetworkComponent networkComponent, ComponentMarker marker) {
        this.applicationComponent = networkComponent;
    }
}
