package co.uk.fenrevan.viewmyauto.model;

import java.io.Serializable;
import java.util.List;

/**
 * A garage as the server's simpleAuth call returns it. Serializable, as it travels as an intent
 * extra.
 */
public class Garage implements Serializable {
    Integer id;
    String garageName;
    SalesType type;
    List<User> users;

    public Integer getId() {
        return id;
    }

    public String getGarageName() {
        return garageName;
    }

    public SalesType getType() {
        return type;
    }

    public List<User> getUsers() {
        return users;
    }

    public boolean hasUsers() {
        return users != null && !users.isEmpty();
    }
}
