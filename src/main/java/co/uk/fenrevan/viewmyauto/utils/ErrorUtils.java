package co.uk.fenrevan.viewmyauto.utils;

import co.uk.fenrevan.viewmyauto.model.APIError;
import co.uk.fenrevan.viewmyauto.roboguice.BMGClientProvider;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    /**
     * Reads an error body such as {"exception": "Unknown batch"} into an APIError. A body that
     * cannot be read gives an APIError holding the reason.
     */
    public static APIError parseError(Response<?> response) {
        Converter<ResponseBody, APIError> converter =
                BMGClientProvider.retrofit().responseBodyConverter(APIError.class, new Annotation[0]);
        try {
            return converter.convert(response.errorBody());
        } catch (IOException e) {
            APIError error = new APIError();
            error.setException(e.getMessage());
            return error;
        }
    }
}
