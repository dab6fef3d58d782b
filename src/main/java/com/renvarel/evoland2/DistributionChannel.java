/*
 * Holds one compile-time flag that marks the build as standalone.
 */
package com.renvarel.evoland2;

public class DistributionChannel
{
    public static final boolean IsStandalone = true;
}
