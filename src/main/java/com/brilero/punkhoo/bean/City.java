/*
 * Serializable, mutable city entry with id, name, fu_id and type text. Only id and name can be
 * read back; fu_id and type have setters alone and stay null until set.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class City implements Serializable {

    private String id;
    private String name;
    private String fu_id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFu_id(String fu_id) {
        this.fu_id = fu_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
