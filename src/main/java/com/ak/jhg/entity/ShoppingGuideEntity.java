/*
 * Plain data holder for one category: a name and its goods classes.
 */
package com.ak.jhg.entity;

import java.util.List;

/**
 * A shopping-guide category with its classes.
 */
public class ShoppingGuideEntity {
    private String categoryName;
    /**
     * Null until set; each entry carries only a class name.
     */
    private List<ClassEntity> classList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ClassEntity> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassEntity> classList) {
        this.classList = classList;
    }
}
