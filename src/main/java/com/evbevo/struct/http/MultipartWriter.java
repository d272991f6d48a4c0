/*
 * Serializes a FormParams into a multipart/form-data body on the given stream. Each entry becomes
 * a part opened by the boundary line: entries with a content type become file parts whose filename
 * is the value and whose body is the raw data, and other entries become text parts. The boundary
 * followed by -- closes the body. A write failure inside a part is printed and the loop moves on
 * to the next entry.
 */
package com.evbevo.struct.http;

import android.graphics.Bitmap;
import android.util.Log;

import com.evbevo.struct.util.BitmapDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Helper class for multipart/form-data HTTP requests.
 */
public final class MultipartWriter {
    /**
     * 往请求参数中写参数。
     * @param param 参数
     * @param output 输出流
     */
    public static void writeMultipartParams(OutputStream output, FormParams param) {
    	Log.i("HttpPostParamsUtil", "");
		// A null parameter set writes nothing, not even the closing boundary.
		if (param == null) {
			Log.i("HttpPostParamsUtil", "");
			return;
		}
		try {
			for (int i = 0; i < param.size(); i++) {
				FormParam p = param.getEntry(i);
				Log.i("HttpPostParamsUtil", "");
				Log.i("HttpPostParamsUtil", "");
				if (p.getContentType() != null) {//表示该值是文件
					Log.i("HttpPostParamsUtil", "");
					// 压缩图片数据、以字节数组存储
					if (p.getSource() != null) {
						// When a source path is set, the image is decoded sampled against a 500 by
						// 500 request, re-encoded as PNG at quality 100, and its bytes replace the
						// entry's data.
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						Bitmap bitMap = BitmapDecoder.decodeSampledFile(500, 500, p.getSource());
						// A path that is missing or not an image leaves the part out, as an unnamed
						// text entry is left out below.
						if (bitMap == null) {
							continue;
						}
						bitMap.compress(Bitmap.CompressFormat.PNG, 100, bos);
						p.setData(bos.toByteArray());
						bitMap.recycle();
					}

					String k = p.getName();
					String v = p.getValue();
					String contentType = p.getContentType();
					byte[] bytes = p.getData();

					StringBuilder params = new StringBuilder();
					// Every part uses the same boundary literal as the closing delimiter written
					// after the loop.
					String boundary = "------------" + "7db1d4f420794";
					params.append(boundary).append("\r\n");
					params.append("Content-Disposition: form-data; name=\"").append(k).append("\"; filename=\"").append(v).append("\"\r\n");
					params.append("Content-Type: ").append(contentType).append("\r\n\r\n");

					Log.i("HttpPostParamsUtil", "");
					byte[] preBuffer = params.toString().getBytes();
					try {
						output.write(preBuffer);
						output.write(bytes);
						Log.i("HttpPostParamsUtil", "");
						output.write("\r\n".getBytes());
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else { //否则表示该值为String
					Log.i("HttpPostParamsUtil", "");
					String k = p.getName();
					String v = p.getValue();
					if (k == null || k.equals("")) {
						continue;
					}
					StringBuilder params = new StringBuilder();
					String boundary = "------------" + "7db1d4f420794";
					params.append(boundary).append("\r\n");
					params.append("content-disposition: form-data; name=\"").append(k).append("\"\r\n\r\n");
					// A null value is appended as the text null, since StringBuilder does that.
					params.append(v).append("\r\n");


					Log.i("HttpPostParamsUtil", "");
					byte[] preBuffer = params.toString().getBytes();
					try {
						output.write(preBuffer);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// 写入最后的boundary
			byte[] endBoundaryBuffer = "------------7db1d4f420794--".getBytes();
			output.write(endBoundaryBuffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("HttpPostParamsUtil", "");
	}

}
