package quasano;

import java.util.UUID;

/**
 * The current usage session: a new one starts each time the home is created.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    private volatile String sessionId;
    private volatile long startTime;

    private SessionManager() {
    }

    public void init() {
        sessionId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return startTime;
    }
}
