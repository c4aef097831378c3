/*
 * Pairs a name with an id, both strings. The constructor takes the name first and then the id, and
 * the setters can change either one later.
 */
package com.example.expenselibrary.model;

public class PlaceModel {

    private String Name;
    private String Id;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public PlaceModel(String name, String Id) {
        this.Name = name;
        this.Id = Id;
    }

}
