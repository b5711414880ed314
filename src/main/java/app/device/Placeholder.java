/*
 * Declares an empty class with no fields or methods.
 */
package app.device;

public class Placeholder {
}
