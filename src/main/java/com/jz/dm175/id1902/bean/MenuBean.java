package com.jz.dm175.id1902.bean;

import org.litepal.crud.DataSupport;

/**
 * A bill book, listed in the drawer by name.
 */
public class MenuBean extends DataSupport {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
