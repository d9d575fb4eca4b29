/*
 * Program entry point whose body is empty, so running it does nothing.
 */
package com.braririx.ui;

public class Main {

    public static void main(String[] args) {
    }
}
