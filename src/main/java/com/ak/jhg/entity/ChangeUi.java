/*
 * Holds one private msg string with no constructor or accessors.
 */
package com.ak.jhg.entity;

public class ChangeUi {
    private String msg;
}
