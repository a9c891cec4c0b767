package org.lorvaria.mediation.openapi;

/**
 * Result of presenting an ad, handed to the present callback before it starts.
 */
public class PresentResult {
}
