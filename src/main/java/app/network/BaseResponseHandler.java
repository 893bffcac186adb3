package app.network;

/**
 * ResponseHandler的抽象基类
 */

public abstract class BaseResponseHandler<T> implements HttpRequests.ResponseHandler<T> {

}
