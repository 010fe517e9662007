/*
 * Enum of request method constants, each storing a name string that getName returns.
 */
package com.dratelor.java.http;

public enum RequestMethode {

    GET("GET"),
    PASTE("PASTE"),

    ;

    private String name;

    RequestMethode(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
}
