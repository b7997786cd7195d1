package server;

// An error answer of the backend stand-in (GarritraServer): the HTTP status and the body in the shape of
// the app's ErrorResponse {errors: {key: [{error, coupons, error_message}]}}.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ApiError extends RuntimeException {
    final int status;
    final JsonObject body;

    ApiError(int status, JsonObject body) {
        super(null, null, false, false);
        this.status = status;
        this.body = body;
    }

    /** One entry as ErrorObject (error, coupons, error_message) and ErrorCoupon (code, error, error_message) read it. */
    static JsonObject entry(String code, String error, String message) {
        return Json.obj("code", code, "error", error, "coupons", new JsonArray(), "error_message", message);
    }

    static ApiError of(int status, String key, JsonObject entry) {
        JsonArray list = new JsonArray();
        list.add(entry);
        return new ApiError(status, Json.obj("errors", Json.obj(key, list)));
    }

    /** 422 with errors.key = [{error}]. */
    static ApiError key(String key, String error) {
        return of(422, key, entry(null, error, null));
    }

    /** 422 with errors.base = [{error}]. */
    static ApiError base(String error) {
        return key("base", error);
    }

    static ApiError base(String error, String message) {
        return of(422, "base", entry(null, error, message));
    }

    /** 422 about a coupon code under errors.key ("code" or "coupon_code"). */
    static ApiError coupon(String key, String code, String error, String message) {
        return of(422, key, entry(code, error, message));
    }

    static ApiError notFound() {
        return of(404, "base", entry(null, "not_found", null));
    }

    static ApiError unauthorized() {
        return of(401, "base", entry(null, "unauthorized", null));
    }
}
