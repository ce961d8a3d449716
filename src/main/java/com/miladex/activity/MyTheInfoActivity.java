/*
 * Shows the signed-in user's profile using the values cached on QDCourseApplication. Sex,
 * profession and email can be edited here, and the level and phone rows open other screens. Edits
 * are kept in the views and in the userSex and userProfStr fields until the save request succeeds;
 * then the same values are copied into the cache and the screen closes. The avatar row picks an
 * image from the gallery or camera, and onActivityResult passes it to a handler that scales it,
 * writes it to a JPEG file and uploads it with UploadUtil. The upload callback stores the returned
 * path and passes the outcome to handler, which dismisses progress and reports failure.
 */
package com.miladex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.config.UrlConfig;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.utils.UploadUtil;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTheInfoActivity extends Activity implements
		UploadUtil.OnUploadProcessListener {
	/**
	 * This activity itself, set in onCreate and used for dialogs, toasts, the image loader and
	 * progress.
	 */
	private Context context;
	@ViewInject(R.id.btn_Save)
	private Button btn_Save;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.iv_userImg)
	private ImageView iv_userImg;
	@ViewInject(R.id.edit_userNickname)
	private TextView edit_userNickname;
	@ViewInject(R.id.tv_userLevel)
	private TextView tv_userLevel;
	@ViewInject(R.id.tv_userSex)
	private TextView tv_userSex;
	@ViewInject(R.id.tv_userProf)
	private TextView tv_userProf;
	@ViewInject(R.id.tv_userPhone)
	private TextView tv_userPhone;
	@ViewInject(R.id.edit_userEmail)
	private EditText edit_userEmail;

	@ViewInject(R.id.ll_userImg)
	private LinearLayout ll_userImg;
	@ViewInject(R.id.ll_userNickname)
	private LinearLayout ll_userNickname;
	@ViewInject(R.id.ll_userLevel)
	private LinearLayout ll_userLevel;
	@ViewInject(R.id.ll_userSex)
	private LinearLayout ll_userSex;
	@ViewInject(R.id.ll_userProf)
	private LinearLayout ll_userProf;
	@ViewInject(R.id.ll_userPhone)
	private LinearLayout ll_userPhone;
	@ViewInject(R.id.ll_userEmail)
	private LinearLayout ll_userEmail;

	/**
	 * Holds the launch intent after onCreate, then is overwritten by each intent this screen
	 * starts. It is only passed to startActivity or startActivityForResult.
	 */
	private Intent intent;
	private ImageLoader imageLoader;
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;

	/**
	 * PICK_PHOTO, TAKE_PHOTO and updatePhone_requestCode (4) are distinct, so onActivityResult can
	 * tell the three results apart.
	 */
	protected static final int PICK_PHOTO = 1;
	protected static final int TAKE_PHOTO = 2;
	private String userImgStr;
	private String userLevelStr;
	/**
	 * The value -1 means no sex is known: no label is set and "sex" is left out of the save
	 * request. A value of 1 shows 男 and 0 shows 女.
	 */
	private int userSex = -1;
	/**
	 * The chosen profession, sent as "work" when it is not empty.
	 */
	private String userProfStr;
	private String userPhoneStr;
	/**
	 * On RESULT_OK the phone label is read again from the cache, not from the returned intent.
	 */
	private static final int updatePhone_requestCode = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_info);
		context = this;

		intent = getIntent();
		imageLoader = new ImageLoader(context);

		// Fills the @ViewInject fields and binds the @OnClick methods. Every view access below
		// depends on this call coming first, because the fields are null until then.
		ViewUtils.inject(this);
		tvSchNewChoFavTitle.setText("个人信息");
		// The avatar is loaded only when a stored path exists; the path is appended to a fixed
		// media base.
		if (!TextUtils.isEmpty(QDCourseApplication.getUserImg())) {
			imageLoader.DisplayImage(
					"http://media.example"
							+ QDCourseApplication.getUserImg(), iv_userImg);
			userImgStr = QDCourseApplication.getUserImg();
		}
		edit_userNickname.setText(QDCourseApplication.getUserName());
		tv_userLevel.setText(QDCourseApplication.getUserLevel());
		// The sex is cached as a string: "1" and "0" set a label, and any other number leaves the
		// label unchanged. A non-numeric value would make Integer.valueOf throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(QDCourseApplication.getUserSex())) {
			if (Integer.valueOf(QDCourseApplication.getUserSex()) == 1) {
				tv_userSex.setText("男");
			} else if (Integer.valueOf(QDCourseApplication.getUserSex()) == 0) {
				tv_userSex.setText("女");
			}
		}
		tv_userProf.setText(QDCourseApplication.getUserProf());
		tv_userPhone.setText(QDCourseApplication.getUserPhone());
		edit_userEmail.setText(QDCourseApplication.getUserEmail());

		// Copying the cached values into the fields means a save with no edits sends them back
		// unchanged; for example, cached sex "1" gives userSex 1, which is posted as sex=1.
		userLevelStr = QDCourseApplication.getUserLevel();
		if (!TextUtils.isEmpty(QDCourseApplication.getUserSex())) {
			userSex = Integer.valueOf(QDCourseApplication.getUserSex());
		}
		userProfStr = QDCourseApplication.getUserProf();
		userPhoneStr = QDCourseApplication.getUserPhone();
	}

	@OnClick(R.id.ll_userImg)
	public void ll_userImg(View v) {
		// Builds a three-option chooser from the upload_head layout with zero padding. Each option
		// dismisses the dialog after it acts.
		View view = LayoutInflater.from(context).inflate(
				R.layout.upload_head, null, false);
		builder = new AlertDialog.Builder(context);
		alertDialog = builder.create();
		alertDialog.setView(view, 0, 0, 0, 0);
		alertDialog.show();
		TextView chooseFromBox = (TextView) view
				.findViewById(R.id.chooseFromBox);
		TextView playByBox = (TextView) view.findViewById(R.id.playByBox);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		chooseFromBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks from external images; the result comes back under PICK_PHOTO.
				intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, PICK_PHOTO);
				alertDialog.dismiss();
			}
		});
		playByBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail in the
				// "data" extra, which is what handleSmallCameraPhoto reads.
				if (getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA)) {
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, TAKE_PHOTO);
				} else {
					Toast.makeText(context, "No camera avalible",
							Toast.LENGTH_SHORT).show();
				}
				alertDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	@OnClick(R.id.ll_userNickname)
	public void ll_userNickname(View v) {

	}

	@OnClick(R.id.ll_userLevel)
	public void ll_userLevel(View v) {
		intent = new Intent(context, MyTheInfoUserLevelActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.ll_userSex)
	@SuppressLint("ResourceAsColor")
	public void ll_userSex(View v) {
		// Tapping a sex in this dialog only marks it; the dialog's save button writes userSex
		// and the label, so a choice made before backing out is dropped.
		final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_my_the_info_user_sex);

		final LinearLayout llMale = (LinearLayout) dialog
				.findViewById(R.id.llMale);
		final LinearLayout llFemale = (LinearLayout) dialog
				.findViewById(R.id.llFemale);
		final ImageView ivMale = (ImageView) dialog.findViewById(R.id.ivMale);
		final ImageView ivFemale = (ImageView) dialog
				.findViewById(R.id.ivFemale);
		final TextView tvMale = (TextView) dialog.findViewById(R.id.tvMale);
		final TextView tvFemale = (TextView) dialog.findViewById(R.id.tvFemale);
		Button btn_Save = (Button) dialog.findViewById(R.id.btn_Save);
		// Uses a one-element array so the anonymous listeners can change the choice, since a
		// captured local must be effectively final. It starts at userSex, so saving without
		// tapping keeps the current value.
		final int[] chosenSex = { userSex };

		// Highlights the current choice. When userSex is -1, neither branch runs and the layout's
		// default drawables stay.
		if (userSex == 0) {
			ivMale.setBackgroundResource(R.drawable.wd_man1);
			ivFemale.setBackgroundResource(R.drawable.wd_woman2);
			tvMale.setBackgroundResource(R.drawable.tv_my_the_info_sex_gray);
			tvFemale.setBackgroundResource(R.drawable.tv_my_the_info_sex_orange);
		} else if (userSex == 1) {
			ivMale.setBackgroundResource(R.drawable.wd_man2);
			ivFemale.setBackgroundResource(R.drawable.wd_woman1);
			tvMale.setBackgroundResource(R.drawable.tv_my_the_info_sex_blue);
			tvFemale.setBackgroundResource(R.drawable.tv_my_the_info_sex_gray);
		}

		llMale.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				ivMale.setBackgroundResource(R.drawable.wd_man2);
				ivFemale.setBackgroundResource(R.drawable.wd_woman1);
				tvMale.setBackgroundResource(R.drawable.tv_my_the_info_sex_blue);
				tvFemale.setBackgroundResource(R.drawable.tv_my_the_info_sex_gray);
				chosenSex[0] = 1;
			}
		});
		llFemale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ivMale.setBackgroundResource(R.drawable.wd_man1);
				ivFemale.setBackgroundResource(R.drawable.wd_woman2);
				tvMale.setBackgroundResource(R.drawable.tv_my_the_info_sex_gray);
				tvFemale.setBackgroundResource(R.drawable.tv_my_the_info_sex_orange);
				chosenSex[0] = 0;
			}
		});
		btn_Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: tapping female and then save sets chosenSex to 0, userSex to 0 and the
				// label to 女. Saving untouched while userSex is -1 keeps -1 and leaves the label
				// as it is.
				userSex = chosenSex[0];
				if (userSex == 0) {
					tv_userSex.setText("女");
				} else if (userSex == 1) {
					tv_userSex.setText("男");
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@OnClick(R.id.ll_userProf)
	public void ll_userProf(View v) {
		// Reads the same array resource the list shows, so the clicked index maps straight to its
		// text.
		final String[] userProfs = getResources().getStringArray(
				R.array.my_the_info_user_prof);
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(
				R.array.my_the_info_user_prof,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Applies the pick at once; an item click also dismisses the setItems
						// dialog.
						tv_userProf.setText(userProfs[which]);
						userProfStr = userProfs[which];
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@OnClick(R.id.ll_userPhone)
	public void ll_userPhone(View v) {
		intent = new Intent(context, MyTheInfoUpdatePhoneActivity.class);
		startActivityForResult(intent, updatePhone_requestCode);
	}

	@OnClick(R.id.ll_userEmail)
	public void ll_userEmail(View v) {

	}

	@OnClick(R.id.btn_Save)
	public void btn_Save(View v) {
		// Nothing is sent unless the trimmed email passes Common.isEmail; otherwise only the
		// format message is shown.
		if (Common.isEmail(edit_userEmail.getText().toString().trim())) {
			// This progress is dismissed in both requestSuccess and requestError.
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			// userid and token are always sent. Each other field is added only when non-empty, so
			// a blank field sends no key at all; for example, a blank nickname with userSex 0
			// sends userid, token, sex=0 and the remaining non-empty fields.
			params.put("userid", QDCourseApplication.getUserId_2());
			params.put("token", UrlConfig.getCEncryKeyStr());
			if (!TextUtils.isEmpty(edit_userNickname.getText().toString()
					.trim())) {
				params.put("nickname", edit_userNickname.getText().toString()
						.trim());
			}
			if (userSex != -1) {
				params.put("sex", String.valueOf(userSex));
			}
			if (!TextUtils.isEmpty(userProfStr)) {
				params.put("work", userProfStr);
			}
			// The phone is read from its label, which onActivityResult refreshes after the phone
			// screen returns.
			if (!TextUtils.isEmpty(tv_userPhone.getText().toString().trim())) {
				params.put("phone", tv_userPhone.getText().toString().trim());
			}
			if (!TextUtils.isEmpty(edit_userEmail.getText().toString().trim())) {
				params.put("email", edit_userEmail.getText().toString().trim());
			}
			IRequest.post(context, UrlConfig.getMyChangeUserInfo(), params,
					new RequestListener() {
						@Override
						public void requestSuccess(String json) {
							// On success the local cache is updated from the same values that were
							// sent, then the screen closes. A refusal shows a message and leaves the
							// cache and the edits as they are. A JSON parse failure, including a
							// missing "success" key, leaves the screen open with progress dismissed.
							CustomProgress.dismiss(context);
							System.out.println("修改个人资料 " + json);
							JSONObject jsObject;
							try {
								jsObject = new JSONObject(json);
								boolean success = jsObject
										.getBoolean("success");
								if (!success) {
									Common.showMessage(context, "修改失败！");
									return;
								}
								// Each setter uses the same emptiness test as the matching request
								// field, so only fields that were sent are written to the cache.
								if (!TextUtils.isEmpty(edit_userNickname
										.getText().toString().trim())) {
									QDCourseApplication
											.setUserName(edit_userNickname
													.getText().toString()
													.trim());
								}
								if (userSex != -1) {
									QDCourseApplication.setUserSex(String
											.valueOf(userSex));
								}
								if (!TextUtils.isEmpty(userProfStr)) {
									QDCourseApplication.setUserProf(userProfStr);
								}
								if (!TextUtils.isEmpty(tv_userPhone.getText()
										.toString().trim())) {
									QDCourseApplication.setUserPhone(tv_userPhone
											.getText().toString().trim());
								}
								if (!TextUtils.isEmpty(edit_userEmail.getText()
										.toString().trim())) {
									QDCourseApplication.setUserEmail(edit_userEmail
											.getText().toString().trim());
								}
								finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void requestError(VolleyError e) {
							// On a transport error nothing is cached and the screen stays open
							// with the edits intact.
							CustomProgress.dismiss(context);
							Common.showMessage(context, "请求失败！");
						}
					});
		} else {
			Common.showMessage(context, "请输入有效的邮箱格式！");
		}
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		// Leaving discards unsaved field edits, because the cache changes only after a successful
		// save. The avatar is different: it is uploaded and cached as soon as it is picked.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branches are tested in order. Any result that matches none of them, including a
		// cancelled pick, camera or phone update, reaches the last branch and shows the
		// image-failure toast.
		if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
			handleSmallCameraPhoto(data);
		} else if (resultCode == RESULT_OK && requestCode == PICK_PHOTO
				&& data != null) {
			handleSmallAlbumPhoto(data);
		} else if (resultCode == RESULT_OK
				&& updatePhone_requestCode == requestCode) {
			Common.showMessage(context, "TTTTTTTTTTT   band");
			// The phone screen must write the new number to the cache before returning RESULT_OK,
			// since this line only reads the cache.
			tv_userPhone.setText(QDCourseApplication.getUserPhone());
		} else {
			Toast.makeText(context, "获取图片失败！请重新选取！", Toast.LENGTH_SHORT)
					.show();
			System.out.println(requestCode + "---" + resultCode
					+ "---PersonInfoService----nothing-----" + data);
		}
	}

	private String picturePath;
	private String TAG = "Upload Image";

	private void handleSmallCameraPhoto(Intent intent) {
		// Takes the camera thumbnail, saves a scaled JPEG copy, starts the upload of that file,
		// then shows the thumbnail.
		Bitmap mImageBitmap = (Bitmap) intent.getExtras().get("data");
		picturePath = saveBitmap(mImageBitmap);
		toUploadFile();
		System.out.println("拍照上传路径： " + picturePath);
		Log.e(TAG, picturePath);
		iv_userImg.setImageBitmap(mImageBitmap);
	}

	private void handleSmallAlbumPhoto(Intent data) {
		// Turns the content URI into a file path through the DATA column, decodes that file, and
		// writes a scaled copy to upload.
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		// Only the first row is read, and the cursor is closed before any decoding.
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String uriPath = cursor.getString(columnIndex);
		cursor.close();
		Bitmap mImageBitmap = BitmapFactory.decodeFile(uriPath);
		// An empty or undecodable path gives no bitmap: nothing is saved or uploaded.
		if (mImageBitmap == null) {
			Toast.makeText(context, "获取图片失败！请重新选取！", Toast.LENGTH_SHORT).show();
			return;
		}
		picturePath = saveBitmap(mImageBitmap);
		System.out.println("图库上传路径： " + picturePath);
		// The preview uses the saved scaled copy rather than the original, so it matches what was
		// uploaded.
		Bitmap saveBitmap = BitmapFactory.decodeFile(picturePath);
		toUploadFile();
		iv_userImg.setImageBitmap(saveBitmap);
	}

	/**
	 * Returns null when external storage is not mounted. Otherwise it returns the path even if
	 * writing failed. The image is scaled to fit 200x400, keeping its aspect ratio: a 1000x1000
	 * photo becomes 200x200. It is written as JPEG at quality 70.
	 */
	public String saveBitmap(Bitmap mImageBitmap) {
		String path = null;
		Log.e(TAG, "保存图片");
		String fileName = "";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) == true) {
			// The name is the current time in milliseconds; for example, 1234567 gives 1234567.jpg
			// under the app's external DCIM folder.
			fileName = photoName() + ".jpg";
			File rootPath = context
					.getExternalFilesDir(Environment.DIRECTORY_DCIM);
			File f = new File(rootPath, fileName);
		
			// An existing file is removed only when two saves fall in the same millisecond.
			if (f.exists()) {
				f.delete();
				Log.e(TAG, "删除");
			}
			try {
				Log.i(TAG, "开始保存");
				FileOutputStream out = new FileOutputStream(f);

				// The smaller ratio wins, so both sides fit. For example, 400x1200 gives min(0.5,
				// 0.333), which yields 133x400, and a 100x100 image is enlarged by min(2, 4) to
				// 200x200.
				float scale = Math.min(200f / mImageBitmap.getWidth(),
						400f / mImageBitmap.getHeight());
				// Math.max keeps each side at least 1 pixel, since createScaledBitmap rejects a
				// width or height of zero.
				Bitmap bm = Bitmap.createScaledBitmap(mImageBitmap,
						Math.max(1, Math.round(mImageBitmap.getWidth() * scale)),
						Math.max(1, Math.round(mImageBitmap.getHeight() * scale)), true);
				bm.compress(Bitmap.CompressFormat.JPEG, 70, out);

				out.flush();
				out.close();
				Log.i(TAG, "已经保存");

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			path = f.toString();
		} else {

			Log.i(TAG, "找不到sdcard");
		}

		return path;

	}

	private void toUploadFile() {
		// This progress stays up until the upload result is handled.
		CustomProgress.show(context, null, false, null);
		// The file is posted under the form field "head_pic" together with userid.
		String fileKey = "head_pic";
		UploadUtil uploadUtil = UploadUtil.getInstance();
		// UploadUtil is a shared instance, so the listener is set again before every upload to
		// send its callbacks to this activity.
		uploadUtil.setOnUploadProcessListener(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", QDCourseApplication.getUserId_2());
		uploadUtil.uploadFile(picturePath, fileKey,
				UrlConfig.getMyInfoUploadImage(), params);
	}

	/**
	 * 照片名称 根据时间
	 */
	public String photoName() {
		String name = String.valueOf(System.currentTimeMillis());
		Log.i(TAG, "time" + name);
		return name;
	}

	/**
	 * Shares the numeric value 2 with TAKE_PHOTO, but it is only a Handler message code and never
	 * a request code.
	 */
	protected static final int UPLOAD_FILE_DONE = 2; // 上传文件完成

	@Override
	public void onUploadDone(int responseCode, String message) {
		CustomProgress.dismiss(context);
		// Built only for the log output.
		String result = "响应码：" + responseCode + "\n响应信息：" + message + "\n耗时："
				+ UploadUtil.getRequestTime() + "秒";
		System.out.println(result);
		try {
			// Only success=true updates the stored avatar path from "dir" and posts the
			// response code to the handler. A false flag or unparseable JSON posts 0, which
			// shows the failure message.
			JSONObject jsonObject = new JSONObject(message);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				// Caches the "dir" value as the new avatar path; onCreate later adds the media
				// base to it for display.
				String new_head_pic = jsonObject.getString("dir");
				System.out.println("start:" + QDCourseApplication.getUserImg());
				QDCourseApplication.setUserImg(new_head_pic);
				System.out.println("over:" + QDCourseApplication.getUserImg());
				Message msg = Message.obtain();
				msg.what = UPLOAD_FILE_DONE;
				msg.arg1 = responseCode;
				msg.obj = message;
				handler.sendMessage(msg);
			} else {
				handler.obtainMessage(UPLOAD_FILE_DONE, 0, 0).sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(UPLOAD_FILE_DONE, 0, 0).sendToTarget();
		}

	}

	/**
	 * Left empty: this screen shows no upload progress beyond the spinner.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {

	}

	@Override
	public void initUpload(int fileSize) {

	}

	/**
	 * handler回调机制
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// Only UPLOAD_FILE_DONE is acted on; other codes fall through to the superclass.
			switch (msg.what) {
			case UPLOAD_FILE_DONE: {
				String result = "handler响应码：" + msg.arg1 + "\n响应信息：" + msg.obj
						+ "\n耗时：" + UploadUtil.getRequestTime() + "秒";
				System.out.println(result);
				CustomProgress.dismiss(context);
				// The failure message appears whenever the response code is not 1; a refused or
				// unreadable response is posted with 0.
				if (msg.arg1 != 1) {
					Common.showMessage(context, "上传失败！");
				}
				break;
			}

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

}
