package co.uk.fenrevan.viewmyauto.model;

/**
 * The customer's contact details and vehicle registration, sent with the register request.
 */
public class Customer {
    String email;
    String phone;
    String vrm;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVrm(String vrm) {
        this.vrm = vrm;
    }
}
