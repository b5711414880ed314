/*
 * Empty marker interface, implemented by FecEffect, that declares no methods.
 */
package app.effect.fec;

public interface Effect { }
