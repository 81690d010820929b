/*
 * Declares an empty response type that has no fields or methods.
 */
package co.uk.fenrevan.viewmyauto.model.response;

public class CreateBatchIdReponse {
}
