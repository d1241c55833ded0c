/*
 * Declares the app's permission name as a string constant in a nested permission class.
 */
package journal.fraction.tunisia;

public final class Manifest {
    public static final class permission {
        public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "journal.fraction.tunisia.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
