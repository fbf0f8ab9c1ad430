package app.wiring;

/**
 * Posted on the EventBus when the server list picks a server; MainActivity connects to the newly
 * selected server on it.
 */
public final class ConnectEvent {
}
