/*
 * Connects Gson to Retrofit. For a request body parameter it builds a GsonRequestBodyConverter,
 * and for a response type it builds a GsonResponseBodyConverter; both share the one Gson instance
 * held here. On the response side it also inspects the first generic argument of the response
 * type. That tells the converter whether an empty fallback data field should be an object or an
 * array.
 */
package app.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 描述：创建Gson RequestBody类型，响应ResponseBody解析
 */
public final class GsonConverterFactory extends Converter.Factory {

	public final Gson gson;

	public GsonConverterFactory(Gson gson) {
		// Failing here at construction keeps a null Gson from surfacing later, during the first
		// conversion.
		if (gson == null) {
			throw new NullPointerException("gson == null");
		}
		this.gson = gson;
	}

	/**
	 * 创建Gson类型
	 */
	public static GsonConverterFactory create() {
		// Uses a default Gson with no custom type adapters or settings.
		return create(new Gson());
	}

	/**
	 * 使用指定的Gson对象创建
	 *
	 * @param gson gson对象
	 */
	public static GsonConverterFactory create(Gson gson) {
		return new GsonConverterFactory(gson);
	}

	/**
	 * 返回请求RequestBody类型的解析对象
	 *
	 * @param type               参数类型
	 * @param parameterAnnotations 参数注解类型
	 * @param methodAnnotations  方法注解类型
	 * @param retrofit        retrofit 类型
	 */
	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type,
							 Annotation[] parameterAnnotations,
							 Annotation[] methodAnnotations,
							 Retrofit retrofit) {
		// The adapter is looked up each time Retrofit asks for a converter for this parameter
		// type.
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		return new GsonRequestBodyConverter<>(gson, adapter);
	}

	/**
	 * 返回响应ResponseBody类型的解析对象
	 *
	 * @param type              参数类型
	 * @param annotations       注解类型
	 * @param retrofit       retrofit 类型
	 */
	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type,
				  Annotation[] annotations,
				  Retrofit retrofit) {
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

		// 泛型参数是类时data为对象，否则为数组
		Type t = ((ParameterizedType) type).getActualTypeArguments()[0];
		// The cast requires a parameterized response type such as ResultBean<User>; a plain class
		// would throw ClassCastException. A Class argument prints as "class x.User", so the flag
		// is true. List<User> prints as "java.util.List<x.User>", so the flag is false.
		return new GsonResponseBodyConverter<>(gson, adapter, t.toString().startsWith("class"));
	}
}
