/*
 * Checks a remote version record and, when it is newer than the installed app, shows an update
 * dialog that can download and open the new package. The constructor builds the dialog and reads
 * the installed versionName. runVersionCheck calls the API, stores a newer result in mVersion and
 * shows the dialog, and onShow fills its text views from that result. OK dismisses the dialog and
 * downloads on a background thread behind a progress dialog, then hands the file to the package
 * installer.
 */
package com.telvinix.university.widget;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.telvinix.university.R;
import com.telvinix.university.bean.VersionCheckResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.okdownload.DownLoadManager;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.commonlibrary.components.AlertDialogFragment;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionComponent extends AlertDialogFragment.DialogInteractListener {
	/**
	 * Soft reference to the host activity, which may be cleared under memory pressure, so each use
	 * calls get() again.
	 */
	private SoftReference<AppCompatActivity> mContext;
	/**
	 * Set only when a newer version is found, just before the dialog is shown; onShow and
	 * onBtnClickOK read it.
	 */
	private VersionCheckResult mVersion;
	/**
	 * Static, so every instance shares the last versionName read.
	 */
	private static String localVersion = "";
	private AlertDialogFragment mVersionDialog;

	private static VersionComponent mInstance = null;

	public VersionComponent(AppCompatActivity context) {
		init(context);
		getVersionName();
	}

	public void init(AppCompatActivity context) {
		this.mContext = new SoftReference<>(context);
		// Not cancelable, so the user must press OK or cancel to close it.
		mVersionDialog = new AlertDialogFragment.Builder()
				.setAnimType(0)
				.setResId(R.layout.dialog_check_version)
				.setCancelAble(false)
				.setDialogPresenter(this)
				.build();
	}

	@Override
	public List<Integer> onBindView() {
		// The ids this presenter is bound to; onShow fills the four text views from mVersion.
		return Arrays.asList(
				R.id.tv_version,
				R.id.tv_size,
				R.id.tv_date,
				R.id.tv_version_content,
				R.id.dialog_btn_ok,
				R.id.dialog_btn_cancel
		);
	}

	@Override
	public void onShow(View parent, View view) {
		super.onShow(parent, view);
		switch (view.getId()) {
			case R.id.tv_version:
				setText(view, view.getContext().getString(R.string.version_code, mVersion.getVersion()));
				break;
			case R.id.tv_size:
				setText(view, view.getContext().getString(R.string.version_size, mVersion.getSize()));
				break;
			case R.id.tv_date:
				setText(view, view.getContext().getString(R.string.version_date, mVersion.getUpdateTime()));
				break;
			case R.id.tv_version_content:
				// The remark is appended after the label text rather than formatted into the
				// resource.
				setText(view, view.getContext().getString(R.string.version_content) + mVersion.getRemark());
				break;
			default:
				break;
		}
	}

	@Override
	public void onBtnClickOK(View v) {
		super.onBtnClickOK(v);
		dismissVersionDialog();
		// A null or empty download link shows a toast instead of starting a download.
		if (!TextUtils.isEmpty(mVersion.getDowload())) {
			downLoadApk(mVersion.getDowload());
		} else {
			IToast.showShortToast("下载链接无效，请稍后重试");
		}
	}

	@Override
	public void onBtnClickNO(View v) {
		super.onBtnClickNO(v);
		dismissVersionDialog();
	}

	private void dismissVersionDialog() {
		// Dismisses only when the dialog is showing; state loss is allowed so a tap after state
		// save does not throw.
		if (null != mVersionDialog && mVersionDialog.isVisible()) {
			mVersionDialog.dismissAllowingStateLoss();
		}
	}

	private void showVersionDialog() {
		// Returns quietly if the activity was reclaimed or is finishing, so no dialog is added to
		// a dead activity.
		if (null == mContext.get()) {
			return;
		}
		if (mContext.get().isFinishing()) {
			return;
		}
		if (mVersionDialog == null) {
			init(mContext.get());
		}
		// commitAllowingStateLoss lets the add go through even when the reply arrives after the
		// activity saved its state.
		mContext.get().getSupportFragmentManager().beginTransaction().add(mVersionDialog, "version").commitAllowingStateLoss();
	}

	public void runVersionCheck() {
			LyApiHelper.getInstance().checkApkVersion(new Callback<VersionCheckResult>() {
				@Override
				public void onResponse(Call<VersionCheckResult> call, final Response<VersionCheckResult> response) {
					// Retrofit returns a null body for unsuccessful responses, so these end here
					// silently.
					VersionCheckResult result = response.body();
					if (result == null) {
						return;
					} else if (result.isSuccess()) {
						MyLog.print("result :: " + result.toString());
						MyLog.print("local version  :: " + localVersion);
						// A negative result means the remote version is higher: local "1.2"
						// against remote "1.10" compares 2 with 10 and gives -1, so the dialog is
						// shown.
						if (result.isSuccess() && !TextUtils.isEmpty(result.getVersion()) && compareVersion(localVersion, result.getVersion()) < 0) {// 版本需要升级
							mVersion = result;
							showVersionDialog();
						}
					}
				}

				@Override
				public void onFailure(Call<VersionCheckResult> call, Throwable t) {
					// Network failures are only logged; no dialog appears.
					MyLog.print("VersionCheckResult ::: " + t.toString());
				}
			});
	}

	public void downLoadApk(final String url) {
		final ProgressDialog pd;    //进度条对话框  
		pd = new ProgressDialog(mContext.get());
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		// The download needs mounted external storage; without it the user gets a toast and
		// nothing starts.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			pd.dismiss();
			IToast.showShortToast("未检测到SD卡");
			return;
		} else {
			pd.show();
		}
		// The download blocks, so it runs on its own thread, and the progress dialog is dismissed
		// from there on both success and failure.
		new Thread() {
			@Override
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer(url, pd);
					pd.dismiss(); //结束掉进度条对话框  
					openFile(file);
				} catch (Exception e) {
					MyLog.print(e.toString());
					pd.dismiss();
					IToast.showShortToast("更新失败，请稍后重试");
				}
			}
		}.start();
	}

	private void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The package MIME type makes the system installer open the downloaded file.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		mContext.get().startActivity(intent);
	}

	/**
	 * On any failure the exception is printed and localVersion keeps its previous value.
	 */
	private void getVersionName() {
		try {
			PackageManager packageManager = mContext.get().getPackageManager();
			// getPackageName()是当前应用的包名，flags 传 0
			PackageInfo packInfo = packageManager.getPackageInfo(mContext.get().getPackageName(), 0);
			if (packInfo == null) {
				throw new Exception("can not get local apk version!");
			}
			localVersion = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			mInstance = null;
		}
	}

	/**
	 * Compares dotted versions part by part, padding the shorter one with "0", so "1.0" equals
	 * "1". Parts that parse as long compare numerically; otherwise they compare as strings.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
