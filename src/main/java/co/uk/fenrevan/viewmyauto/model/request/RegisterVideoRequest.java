/*
 * Builds the body for registering an uploaded batch of videos. Callers chain RequestBuilder
 * setters and then call build(), which passes every collected field to the private constructor, so
 * requests come only from the builder. The email, phone and vrm setters fill one Customer that is
 * created on first use. The two video adders fill one LinkedList that is also created on first
 * use. A request built without any of them carries null for that field.
 */
package co.uk.fenrevan.viewmyauto.model.request;

import co.uk.fenrevan.viewmyauto.model.Customer;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.model.Video;

import java.util.LinkedList;
import java.util.List;

public class RegisterVideoRequest {
    String batchId;
    int userId;
    SalesType type;
    String message;
    List<Video> videos;
    Customer customer;

    /**
     * The list and Customer are stored as passed, without copying.
     */
    private RegisterVideoRequest(String batchId, int userId, SalesType type, String message, List<Video> videos, Customer customer) {
        this.batchId = batchId;
        this.userId = userId;
        this.type = type;
        this.message = message;
        this.videos = videos;
        this.customer = customer;
    }

    public String getBatchId() {
        return batchId;
    }

    public int getUserId() {
        return userId;
    }

    public SalesType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public static class RequestBuilder {
        String batchId;
        int userId;
        SalesType type;
        String message;
        List<Video> videos;
        Customer customer;

        public RequestBuilder batchId(String id) {
            this.batchId = id;
            return this;
        }

        public RequestBuilder userId(int id) {
            this.userId = id;
            return this;
        }

        public RequestBuilder type(SalesType type) {
            this.type = type;
            return this;
        }

        public RequestBuilder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * The Customer is created on first use, so email, phone and vrm fill the same object in
         * any order; a null argument still creates it.
         */
        public RequestBuilder email(String email) {
            if (customer == null) {
                customer = new Customer();
            }
            customer.setEmail(email);
            return this;
        }

        public RequestBuilder phone(String phone) {
            if (customer == null) {
                customer = new Customer();
            }
            customer.setPhone(phone);
            return this;
        }

        public RequestBuilder vrm(String vrm) {
            if (customer == null) {
                customer = new Customer();
            }
            customer.setVrm(vrm);
            return this;
        }

        /**
         * Each call appends, so duplicates are kept and the order follows the calls.
         */
        public RequestBuilder addVideo(Video video) {
            if (videos == null) {
                videos = new LinkedList<>();
            }
            videos.add(video);
            return this;
        }

        public RequestBuilder addVideos(List<Video> videos) {
            if (this.videos == null) {
                this.videos = new LinkedList<>();
            }
            // The argument must be non-null because addAll reads it; an empty list still leaves
            // videos as an empty, non-null list.
            this.videos.addAll(videos);
            return this;
        }

        /**
         * The builder is not reset, so a second build shares the same list and Customer with the
         * first request.
         */
        public RegisterVideoRequest build() {
            return new RegisterVideoRequest(batchId, userId, type, message, videos, customer);
        }

    }
}
