// Stand-in for the app's backend (see BackendServer): a refused request.
package backend;

/**
 * Thrown by an endpoint to refuse a request: the server answers {"code": code, "message":
 * message, "data": data}, e.g. 401 "请先登录" or 400 "验证码错误".
 */
public class Refusal extends RuntimeException {

    final int code;
    final Object data;

    Refusal(int code, String message) {
        this(code, message, null);
    }

    Refusal(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
