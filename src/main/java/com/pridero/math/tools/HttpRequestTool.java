/*
 * Checks connectivity and moves files between the device and an OSS bucket through the shared
 * client MyApplication.oss, reporting every outcome to a requestCallBack. A download starts with
 * OssDownloadFile, which fetches only the object's metadata and compares a marker built from its
 * last-modified time and length with the marker stored locally. Only a changed or absent marker
 * leads to downloadFile, which hands the object stream to WriteZipToLocalFile to save, unzip or
 * read it and report progress. The new marker is stored only when that step returns true.
 * OssUploadFile sends either a given string or a local file's text as an object.
 */
package com.pridero.math.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pridero.math.baseActivity.MyApplication;
import com.pridero.math.global.ProjectInfo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class HttpRequestTool {

	/**
	 * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
	 * state. It returns false when there is no manager, no network info, or no connected entry.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext()
				.getSystemService(UIUtils.getContext().CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();

			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;
	}

	/**
	 * Results of the OSS calls in this class. Progress arrives as a percentage plus 1000, so
	 * values run from about 1000 to 1100.
	 */
	public interface requestCallBack {

		/**
		 * @param result
		 *            成功后所返回的结果
		 * */
		void httpSuccess(String result);

		/**
		 * @param error
		 *            错误信息
		 * */
		void httpFailure(String error);

		/** 请求进度 */
		void httpProgress(int progress);

		/** 没有更新 */
		void httpNoUpdate(String error);
	}

	/**
	 * Checks the object's metadata first so that an unchanged file is not downloaded again. The
	 * actual download and the writing of the new marker happen in downloadFile.
	 */
	public static void OssDownloadFile(final String down_url, final String fileSaveTo, final int fileStyle, final String oldVerFile, final String tempFileName, final requestCallBack callBack) {
		// 构造头请求。
		HeadObjectRequest head = new HeadObjectRequest("k12math", down_url);
		// 异步获取元信息。
		MyApplication.oss.asyncHeadObject(head, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
			@Override
			public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
				// 用修改时间和文件长度作为版本标识
				ObjectMetadata data = result.getMetadata();
				Date lastData = data.getLastModified();
				long length = data.getContentLength();

				// The version marker is the date's toString text followed directly by the length.
				// For example, a date text "X" and a length of 512 give "X512".
				String tempFileStr = lastData.toString() + length;

				// An empty oldVerFile means there is no stored marker, so the file is always
				// downloaded.
				if (oldVerFile.equals("")) {
					downloadFile(down_url, fileSaveTo, fileStyle, tempFileName, callBack);
				}
				else {
					String tempStr = FileUtils.readfromFile(oldVerFile);
					// Any difference from the stored marker triggers a download. An equal marker
					// ends with httpNoUpdate and no download.
					if (!tempStr.equals(tempFileStr)) {
						downloadFile(down_url, fileSaveTo, fileStyle, tempFileName, callBack);
					}
					else {
						callBack.httpNoUpdate("");
					}
				}

			}

			@Override
			public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
				// For a client-side failure serviceException is null, so getErrorCode throws and
				// the catch reports an empty error string instead.
				try {
					callBack.httpFailure(serviceException.getErrorCode());
				}
				catch (Exception err) {
					err.printStackTrace();
					callBack.httpFailure("");
				}

			}
		});
	}

	/**
	 * @param fromFilepath
	 *            下载路径
	 * @param toFilepath
	 *            本地文件路径
	 * @param fileStyle
	 *            文件类型：1：zip；2：txt
	 * @param callBack
	 *            回调接口
	 * */
	public static void downloadFile(String fromFilepath, final String toFilepath, final int fileStyle, final String tempFileName, final requestCallBack callBack) {
		// Downloads the object and passes it to WriteZipToLocalFile. The marker is built the same
		// way as in OssDownloadFile, so the next metadata check compares the same kind of value.
		GetObjectRequest get = new GetObjectRequest("k12math", fromFilepath);
		MyApplication.oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
			@Override
			public void onSuccess(GetObjectRequest request, GetObjectResult result) {
				// 用修改时间和文件长度作为版本标识
				ObjectMetadata data = result.getMetadata();
				Date lastData = data.getLastModified();
				long length = data.getContentLength();

				String tempFileStr = lastData.toString() + length;

				String pathname;
				// Only the last path segment of tempFileName is used as the name of the temporary
				// zip. For example, "a/b/ver.txt" gives "ver.txt", and the zip becomes
				// "ver.txt.zip".
				String[] pathArr = tempFileName.split("/");
				pathname = pathArr[pathArr.length - 1];
				// The marker is saved only when writing (and unzipping) succeeded, so a failed
				// download is tried again on the next check.
				boolean success = WriteZipToLocalFile(result, toFilepath, fileStyle, pathname, callBack);
				if (success) {
					FileUtils.writeStringFilePath(tempFileStr, tempFileName);
				}
			}

			@Override
			public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
				// 请求异常。
				if (clientExcepion != null) {
					// 本地异常如网络异常等。
					clientExcepion.printStackTrace();
				}
				if (serviceException != null) {
					// 服务异常。
					Log.e("ErrorCode", serviceException.getErrorCode());
					Log.e("RequestId", serviceException.getRequestId());
					Log.e("HostId", serviceException.getHostId());
					Log.e("RawMessage", serviceException.getRawMessage());
				}
				try {
					// As in OssDownloadFile, a null serviceException makes this throw, and the
					// catch reports an empty error string.
					callBack.httpFailure(serviceException.getErrorCode());
				}
				catch (Exception err) {
					err.printStackTrace();
					callBack.httpFailure("");
				}

			}
		});

	}

	/**
	 * 把流中的数据写入本地zip文件
	 * */
	public static boolean WriteZipToLocalFile(GetObjectResult result, String tofilepath, int iStyle, String tempFileName, requestCallBack callBack) {
		// Stays true unless unzipping fails or an exception is caught, and it is the method's
		// return value. Style 2 returns true once the text has been read.
		boolean isUnzipSuccess = true;
		InputStream inputStream = result.getObjectContent();
		byte[] buffer = new byte[2048];
		try {
			// The first chunk is read before the output file is opened. An empty object (read
			// returns -1) skips the loop and leaves an empty file.
			int bytesRead = inputStream.read(buffer, 0, buffer.length);
			OutputStream os = null;
			try {
				String fileWrite = "";
				// Style 1 saves the stream as a temporary zip on the path chosen by
				// canshu.GetWriteSdCard from the card list. tofilepath is used only as the unzip
				// target.
				if (iStyle == 1) {
					fileWrite = canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 5) + "/" + tempFileName + ".zip";
				}
				else if (iStyle == 2) {
					fileWrite = tofilepath;//本地文件夹
				}
				int count = 0;
				// With any style other than 1 or 2, fileWrite stays "", so opening the stream
				// throws. The catch below then reports failure and returns false.
				os = new FileOutputStream(fileWrite);
				while (bytesRead > 0) {
					// Only FileNotFoundException is caught per chunk. Any other IOException from
					// write or read leaves the loop and reaches the catch below, which reports
					// failure.
					try {
						os.write(buffer, 0, bytesRead);
						count += bytesRead;
						// The percentage is rounded from the bytes written so far over the
						// metadata length. For example, 1024 of 4096 bytes gives 25, reported as
						// 1025.
						int igress = (int) Math.rint((float) count / result.getMetadata().getContentLength() * 100);
						callBack.httpProgress(igress + 1000);//进度值加上1000后回调
						bytesRead = inputStream.read(buffer, 0, buffer.length);
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				String content = "";
				if (iStyle == 1) {
					isUnzipSuccess = FileUtils.unzip(fileWrite, tofilepath);
					if (isUnzipSuccess) {
						callBack.httpSuccess(content);
					}
					else {
						callBack.httpFailure("unzip failed");
					}
					// The temporary zip is deleted whether or not unzipping succeeded.
					FileUtils.deleteFolderFile(fileWrite, true);
				}
				else if (iStyle == 2) {
					content = FileUtils.readfromFile(fileWrite);
					callBack.httpSuccess(content);
				}

			}
			catch (Exception e) {
				e.printStackTrace();
				callBack.httpFailure(e.toString());
				isUnzipSuccess = false;
				Log.d("url:", "download is wrong");
			}
			finally {
				if (os != null) {
					os.close();
				}
			}

		}
		catch (IOException e) {
			// Reached when the first read or closing the output stream fails. The stream is closed
			// in the finally block either way.
			e.printStackTrace();
			callBack.httpFailure(e.toString());
			isUnzipSuccess = false;
			Log.d("url:", "download is wrong");
		}
		finally {
			try {
				inputStream.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isUnzipSuccess;
	}

	/**
	 * @param uploadFile
	 *            上传文件路径
	 * @param uploadOssPath
	 *            上传OSS的路径，其中包括了文件名
	 * @param callback
	 * */

	public static void OssUploadFile(String uploadFile, String metaData, String uploadOssPath, final requestCallBack callback) {
		// Nothing is uploaded, and no callback fires, when the user id is empty.
		String userId = ProjectInfo.getUserId();
		if (userId.length() > 0) {
			String fileData;
			// A non-empty metaData string is uploaded as the object content, and the file path is
			// then ignored. getBytes uses the platform default charset.
			if (metaData.length() > 0) {
				fileData = metaData;
			}
			else {
				fileData = FileUtils.getStringFromFile(uploadFile);//取得本地文件的内容
			}

			// 构造上传请求。
			PutObjectRequest put = new PutObjectRequest("k12math", uploadOssPath, fileData.getBytes());
			// 异步上传。设置上传的回调参数。
			MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					Log.d("PutObject", "UploadSuccess");
					Log.d("ETag", result.getETag());
					Log.d("RequestId", result.getRequestId());
					callback.httpSuccess(result.getRequestId());
				}

				@Override
				public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
					// 请求异常。
					if (clientExcepion != null) {
						// 本地异常如网络异常等。
						clientExcepion.printStackTrace();
						// The client and service branches are independent, so if both exceptions
						// are non-null, httpFailure is called twice.
						callback.httpFailure("clientExcepion");
					}
					if (serviceException != null) {
						// 服务异常。
						Log.e("ErrorCode", serviceException.getErrorCode());
						Log.e("RequestId", serviceException.getRequestId());
						Log.e("HostId", serviceException.getHostId());
						Log.e("RawMessage", serviceException.getRawMessage());
						callback.httpFailure("serviceException");
					}
				}
			});
		}
	}

}
