/*
 * Serializable pair of a long id and a name, built either empty or with both values. The id is a
 * primitive, so an empty instance has id 0, not null.
 */
package com.midato.flipclock.bean;

import java.io.Serializable;

/**
 * A user label (id and name) from the user settings.
 */
public class LableBean implements Serializable {
    private static final long serialVersionUID = 1L;

    long id;
    String name;

    public LableBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public LableBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
