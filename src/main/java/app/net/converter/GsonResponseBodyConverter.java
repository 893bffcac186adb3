/*
 * Turns a raw response into the requested type in two passes over the same text. It first reads
 * only the common ResultBean envelope to check the status code, then reads the full body with the
 * type adapter. A code other than 200 becomes an ApiException. If the full body fails to parse, it
 * builds a minimal envelope with empty data so the caller still gets an object. The dataIsObject
 * flag, set by the factory, chooses {} or [] for that empty data.
 */
package app.net.converter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.talbevio.news.base.ResultBean;

import app.net.exception.ApiException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import retrofit2.Converter;

/**
 * 描述：ResponseBody数据返回解析
 */

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

	public boolean dataIsObject;
	public final Gson gson;
	public final TypeAdapter<T> adapter;
	public static final Charset UTF_8 = Charset.forName("UTF-8");

	public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean dataIsObject) {
		this.gson = gson;
		this.adapter = adapter;
		this.dataIsObject = dataIsObject;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		// A response body can be read only once, so the text is kept here to allow parsing it
		// twice.
		String response = value.string();

		ResultBean resultBean = gson.fromJson(response, ResultBean.class);
		if (resultBean.code != 200) {
			//返回的数据code异常则抛出ApiException异常
			value.close();
			// The message and code come straight from the envelope, and the body is closed before
			// throwing.
			throw new ApiException(resultBean.message, resultBean.code);
		} else {
			//返回的正确状态
			MediaType mediaType = value.contentType();
			// Uses the charset from Content-Type, or UTF-8 if absent; the string is re-encoded
			// with the same charset so the reader decodes it back unchanged.
			Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(response.getBytes(charset));
			InputStreamReader inputStreamReader = new InputStreamReader(byteArrayInputStream, charset);
			JsonReader jsonReader = gson.newJsonReader(inputStreamReader);
			try {
				// Only JsonSyntaxException triggers the fallback; other IOExceptions from the
				// adapter propagate.
				return adapter.read(jsonReader);
			} catch (JsonSyntaxException exception) {
				// data解析失败时，用空的data重新解析
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("{\"code\":");
				stringBuilder.append(resultBean.code);
				stringBuilder.append(",\"message\":");
				// toJson on a String yields a quoted, escaped literal; a null message becomes the
				// text "null". For example, code 200, message "ok" and an object gives
				// {"code":200,"message":"ok","data":{}}.
				stringBuilder.append(gson.toJson(String.valueOf(resultBean.message)));
				if (dataIsObject) {// 数据部分是一个对象
					stringBuilder.append(",\"data\":{}");
				} else { //数据部分是一个数组
					stringBuilder.append(",\"data\":[]");
				}
				stringBuilder.append("}");
				ByteArrayInputStream byteArrayInputStream1 = new ByteArrayInputStream(stringBuilder.toString().getBytes(charset));
				InputStreamReader inputStreamReader1 = new InputStreamReader(byteArrayInputStream1, charset);
				JsonReader jsonReader1 = gson.newJsonReader(inputStreamReader1);
				try {
					return adapter.read(jsonReader1);
				} finally {
					byteArrayInputStream1.close();
					inputStreamReader1.close();
					jsonReader1.close();
				}
			} finally {
				byteArrayInputStream.close();
				inputStreamReader.close();
				// The response body is closed here on both the normal path and the fallback path.
				value.close();
			}
		}
	}
}
