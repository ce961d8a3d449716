/*
 * Uploads one file, with optional text fields, as a multipart/form-data POST over
 * HttpURLConnection. A single shared instance holds the listener, and a listener must be set
 * before uploadFile is called. uploadFile captures the listener and runs the work on a new thread.
 * That thread calls initUpload, then onUploadProcess after each chunk, then onUploadDone with code
 * 1, 2 or 3. The duration of the last finished request is kept in a static field for
 * getRequestTime.
 */
package com.miladex.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data 上传文件（头像），在子线程中执行，回调也在子线程
 */
public class UploadUtil {

	/**
	 * These are the codes passed to onUploadDone: 1 for success, 2 when the path is null or the
	 * file is missing, and 3 for a non-200 status or an I/O failure.
	 */
	private static final int UPLOAD_SUCCESS_CODE = 1;
	private static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	private static final int UPLOAD_SERVER_ERROR_CODE = 3;

	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	private static UploadUtil uploadUtil;

	/**
	 * The duration is stored in whole seconds, truncated: a 2.9-second upload records 2.
	 */
	private static int requestTime = 0;

	private OnUploadProcessListener onUploadProcessListener;

	private UploadUtil() {
	}

	public static synchronized UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * 上次上传耗时（秒）
	 */
	public static int getRequestTime() {
		return requestTime;
	}

	public void uploadFile(final String filePath, final String fileKey,
			final String requestURL, final Map<String, String> params) {
		// The listener is read now, on the caller's thread, so setting another listener later does
		// not redirect the callbacks of an upload already started.
		final OnUploadProcessListener listener = onUploadProcessListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				toUploadFile(filePath, fileKey, requestURL, params, listener);
			}
		}).start();
	}

	private void toUploadFile(String filePath, String fileKey, String requestURL,
			Map<String, String> params, OnUploadProcessListener listener) {
		if (filePath == null || !new File(filePath).exists()) {
			listener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在！");
			return;
		}
		File file = new File(filePath);
		long startTime = System.currentTimeMillis();
		// A random UUID is used as the boundary, so it is very unlikely to appear inside the file
		// bytes or the field values it separates.
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			StringBuilder sb = new StringBuilder();
			// Each text field becomes its own part: a boundary line, a Content-Disposition line
			// with the name, a blank line, then the value. Null params sends only the file part.
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					sb.append(PREFIX).append(boundary).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append("\"").append(LINE_END).append(LINE_END);
					sb.append(entry.getValue()).append(LINE_END);
				}
			}
			sb.append(PREFIX).append(boundary).append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"").append(fileKey)
					.append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
			// Every file is labelled image/pjpeg. The blank line after this header marks where the
			// raw file bytes begin.
			sb.append("Content-Type: image/pjpeg").append(LINE_END).append(LINE_END);
			dos.write(sb.toString().getBytes("UTF-8"));

			// initUpload gets the total size before any bytes are sent, so a listener can size a
			// progress bar against the onUploadProcess counts that follow.
			listener.initUpload((int) file.length());
			InputStream is = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			int curLen = 0;
			while ((len = is.read(buffer)) != -1) {
				dos.write(buffer, 0, len);
				// curLen is cumulative. A 2500-byte file reports 1024, 2048, then 2500.
				curLen += len;
				listener.onUploadProcess(curLen);
			}
			is.close();
			// The closing boundary carries two trailing dashes, which ends the multipart body.
			dos.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
			dos.flush();

			// getResponseCode waits for the reply, so the recorded time covers both sending the
			// body and the server's processing.
			int res = conn.getResponseCode();
			requestTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
			if (res == HttpURLConnection.HTTP_OK) {
				InputStream input = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The same buffer and len are reused to read the reply body. The body is decoded
				// as UTF-8 and passed on as the success message.
				while ((len = input.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				input.close();
				listener.onUploadDone(UPLOAD_SUCCESS_CODE, out.toString("UTF-8"));
			} else {
				listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
			}
			conn.disconnect();
		} catch (IOException e) {
			// Connect or read timeouts (10 s each), refused connections and malformed URLs land
			// here. They report code 3 along with the exception text.
			requestTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
			listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e);
		}
	}

	public interface OnUploadProcessListener {
		/**
		 * 上传结束，responseCode为1表示成功
		 */
		void onUploadDone(int responseCode, String message);

		/**
		 * 已上传的字节数
		 */
		void onUploadProcess(int uploadSize);

		/**
		 * 开始上传，文件大小
		 */
		void initUpload(int fileSize);
	}
}
