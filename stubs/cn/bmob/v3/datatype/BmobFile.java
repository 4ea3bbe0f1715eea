/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * A file column value {filename, group, url}. upload copies the local file into the server's own
 * folder (files/bmob_files of the app) and gives it a file: URL, which getUrl and getFileUrl answer.
 */
package cn.bmob.v3.datatype;

import android.content.Context;
import android.net.Uri;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;
import cn.bmob.v3.server.MainThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;

public class BmobFile implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The folder of the replacement's server that holds uploaded files, under the app's files dir. */
	public static final String FOLDER = "bmob_files";

	private String filename;
	private String group;
	private String url;
	private transient File local;

	/** A local file, to be uploaded. */
	public BmobFile(File file) {
		this.local = file;
		this.filename = file.getName();
	}

	/** A file that already has a URL (for example a platform avatar). */
	public BmobFile(String filename, String group, String url) {
		this.filename = filename;
		this.group = group;
		this.url = url;
	}

	public String getFilename() {
		return filename;
	}

	public String getGroup() {
		return group;
	}

	public String getUrl() {
		return url;
	}

	/** The URL to load the file from. */
	public String getFileUrl(Context context) {
		return url;
	}

	/** Copies the file to the server's folder, reporting the percent copied, then answers its URL. */
	public void upload(Context context, final UploadFileListener listener) {
		try {
			if (local == null || !local.isFile()) {
				throw new BmobException(BmobException.FILE_ERROR, "no file to upload: " + local);
			}
			File folder = new File(context.getFilesDir(), FOLDER);
			String name = UUID.randomUUID().toString().replace("-", "");
			File stored = new File(folder, name + "_" + local.getName());
			copy(local, stored, listener);
			filename = local.getName();
			group = FOLDER;
			url = Uri.fromFile(stored).toString();
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess();
				}
			});
		} catch (final BmobException e) {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onFailure(e.getErrorCode(), e.getMessage());
				}
			});
		}
	}

	private static void copy(File from, File to, final UploadFileListener listener) throws BmobException {
		if (!to.getParentFile().isDirectory() && !to.getParentFile().mkdirs()) {
			throw new BmobException(BmobException.FILE_ERROR, "cannot make " + to.getParent());
		}
		long total = Math.max(1, from.length());
		long done = 0;
		int reported = -1;
		byte[] buffer = new byte[8192];
		try {
			InputStream in = new FileInputStream(from);
			try {
				OutputStream out = new FileOutputStream(to);
				try {
					for (int read; (read = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, read);
						done += read;
						final int percent = (int) Math.min(100, done * 100 / total);
						if (percent != reported) {
							reported = percent;
							MainThread.post(new Runnable() {
								@Override
								public void run() {
									listener.onProgress(percent);
								}
							});
						}
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new BmobException(BmobException.FILE_ERROR, "upload failed: " + e.getMessage());
		}
	}
}
