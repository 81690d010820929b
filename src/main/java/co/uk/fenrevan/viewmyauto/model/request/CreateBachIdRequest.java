package co.uk.fenrevan.viewmyauto.model.request;

/**
 * Body of the createId call: the garage a new batch id is made for.
 */
public class CreateBachIdRequest {
    String garageId;

    public CreateBachIdRequest(String garageId) {
        this.garageId = garageId;
    }
}
