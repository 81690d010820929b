package co.uk.fenrevan.viewmyauto.model;

import java.io.Serializable;

/**
 * A user of a garage. Users are equal when their ids are, so a stored user matches the list's.
 */
public class User implements Serializable {
    Integer id;
    String name;

    public User(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof User && id != null && id.equals(((User) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
