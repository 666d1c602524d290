package app.update;

/**
 * Holds an update status code; nothing in this class ever sets it, so it reads 0 unless assigned
 * elsewhere.
 */
public class UpdateAvailability {
    private int status;

    public int getStatus() {
        return this.status;
    }
}
