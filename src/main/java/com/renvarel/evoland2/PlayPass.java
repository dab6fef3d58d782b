/*
 * Has an empty constructor and an init method that does nothing.
 */
package com.renvarel.evoland2;

public class PlayPass {
    public PlayPass() {}
    public void init() {}
}
