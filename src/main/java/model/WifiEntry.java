package model;

/** A hotspot whose password the user has unlocked; the details screen keeps a list of them. */
public class WifiEntry {
    private String name;
    private boolean connected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
