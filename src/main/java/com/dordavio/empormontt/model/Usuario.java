/*
 * Private user record, filled only through its two constructors.
 */
package com.dordavio.empormontt.model;

public class Usuario {
    private Integer id;
    private String user;
    private String pass;
    private String name;

    /**
     * Starts id at zero and strings empty, not null.
     */
    public Usuario() {
        id      = 0;
        user    = "";
        pass    = "";
        name    = "";
    }

    /**
     * Arguments come name first, then username.
     */
    public Usuario(Integer id, String name, String username, String email, String pass) {
        this.id      = id;
        this.name    = name;
        this.user    = username;
        this.pass    = pass;
    }

}
