package co.uk.fenrevan.viewmyauto.model;

import java.util.List;

/**
 * A recorded video: its file path, the id the server gave it on upload, its upload state and its
 * cost lines.
 */
public class Video {
    public enum State {
        UPLOADING, UPLOADED, ERROR
    }

    String path;
    String id;
    State state;
    List<CostDetails> costDetails;

    public Video() {
    }

    public Video(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public List<CostDetails> getCostDetails() {
        return costDetails;
    }

    public void setCostDetails(List<CostDetails> costDetails) {
        this.costDetails = costDetails;
    }

    @Override
    public String toString() {
        return "Video{path=" + path + ", id=" + id + ", state=" + state + "}";
    }
}
