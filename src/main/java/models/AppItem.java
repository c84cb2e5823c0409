package models;

/**
 * One app of the home screen grid.
 */
public class AppItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
