/*
 * Checks run in a fixed order and the first match wins: the server's ApiException keeps its own
 * code and message, then parse errors, then connection failures, then timeouts and HTTP status
 * errors, and anything else is unknown. For example, an UnknownHostException maps to 1002 and a
 * retrofit HttpException for a failed status maps to 1003. The original throwable goes into every
 * ApiCauseException.
 */
package app.net.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求过程中的异常转换为带错误码和错误信息的ApiCauseException：
 * 1000 未知错误，1001 解析错误，1002 网络连接错误，1003 超时或HTTP错误；
 * 服务器返回的ApiException保留它自己的code和message。
 */
public class ErrorMapper {

    public static ApiCauseException map(Throwable e) {
        ApiCauseException exception;
        if (e instanceof ApiException) {
            exception = new ApiCauseException(e, ((ApiException) e).code);
            exception.message = ((ApiException) e).message;
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof MalformedJsonException) {
            exception = new ApiCauseException(e, 1001);
            exception.message = "解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            exception = new ApiCauseException(e, 1002);
            exception.message = "连接失败";
        } else if (e instanceof SocketTimeoutException || e instanceof HttpException) {
            exception = new ApiCauseException(e, 1003);
            exception.message = "网络超时或HTTP错误";
        } else {
            exception = new ApiCauseException(e, 1000);
            exception.message = "未知错误";
        }
        return exception;
    }
}
