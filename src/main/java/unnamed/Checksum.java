/*
 * Declares Checksum as a final class with no fields or methods.
 */
package unnamed;

public final class Checksum {
}
