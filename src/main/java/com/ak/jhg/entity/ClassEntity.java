package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * A goods class of a shopping-guide category.
 */
public class ClassEntity implements Serializable {
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
