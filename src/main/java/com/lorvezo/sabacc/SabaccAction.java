/*
 * Defines twelve distinct integer opcodes, numbered 0 through 11, each naming one table action.
 */
package com.lorvezo.sabacc;

/** Action opcodes for the sabacc table. */
public final class SabaccAction {
    public static final int JOIN = 0, LEAVE = 1, ADD_AI = 2, REMOVE_AI = 3, START = 4;
    public static final int RAISE = 5, CALL = 6, FOLD = 7, DRAW = 8, DISCARD = 9, STAND = 10;
    public static final int CLOSE = 11;

    /**
     * The private constructor stops this holder of constants from being instantiated.
     */
    private SabaccAction() {
    }
}
