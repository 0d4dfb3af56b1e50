/*
 * Declares an empty final class with no fields or methods.
 */
package de.lanviria.lateincoach;

public final class Constants
{
}
