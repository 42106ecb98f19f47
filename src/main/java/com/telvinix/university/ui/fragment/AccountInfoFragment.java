/*
 * Shows and edits the signed-in user's profile card. The root view is inflated once and reused,
 * with rows for avatar, nickname, sex, birthday, mobile, area, address and signature.
 * mCurrentUserInfo is a working copy seeded from the DB row in initData. Edits reach it as
 * PersonInfoUpdateEvent posts, such as those from the birthday and city pickers and from the
 * avatar chain. That chain runs crop, compress, then a Qiniu upload with at most one token
 * refresh. saveEditUserInfo sends the copy to the server and writes it to the DB on success, and
 * isCurrentUserInfoModified compares the two. EventBus registration spans onCreate to onDestroy.
 */
package com.telvinix.university.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.telvinix.university.BbylApplication;
import com.telvinix.university.R;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.EditUserInfoRequest;
import com.telvinix.university.bean.JsonBean;
import com.telvinix.university.bean.ProvinceCityJsonBean;
import com.telvinix.university.bean.ShippingEntity;
import com.telvinix.university.bean.TokenResultBean;
import com.telvinix.university.event.CityDataLoadedEvent;
import com.telvinix.university.event.FragmentChangeEvent;
import com.telvinix.university.event.PersonInfoUpdateEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.UserEntity;
import com.telvinix.university.qiniu.OnSaveFileCallBack;
import com.telvinix.university.qiniu.TokenCallBack;
import com.telvinix.university.qiniu.UploadFileResultCallback;
import com.telvinix.university.qiniu.ZipCallBack;
import com.telvinix.university.ui.AccountActivity;
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.GetJsonDataUtil;
import com.telvinix.university.utils.GetPathFromUri;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.commonlibrary.imageloader.luban.Luban;
import com.commonlibrary.imageloader.luban.OnCompressListener;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by AccountActivity. The avatar and sex rows call its showPopDialog, and the
 * camera and crop fallbacks read its tempFile, all through unchecked casts of getActivity().
 */
public class AccountInfoFragment extends BaseFragment implements View.OnClickListener {

    //头像
    @BindView(R.id.person_avatar_image)
    RoundedImageView mImgAvatar;

    //昵称
    @BindView(R.id.person_nickname_text)
    AppCompatTextView mTvName;

    //性别
    @BindView(R.id.person_sex_text)
    AppCompatTextView mTvSex;

    //生日
    @BindView(R.id.person_birth_text)
    AppCompatTextView mTvBirthday;

    //手机号
    @BindView(R.id.person_mobile_text)
    AppCompatTextView mTvMobile;

    //地区
    @BindView(R.id.person_area_text)
    AppCompatTextView mTvArea;

    //个性签名
    @BindView(R.id.person_signture_text)
    AppCompatTextView mTvIntro;

    //邮寄地址
    @BindView(R.id.person_address_text)
    AppCompatTextView mTvAddress;

    //头像
    @BindView(R.id.account_avatar_layout)
    ViewGroup mGroupAvatar;

    //昵称
    @BindView(R.id.account_nickname_layout)
    ViewGroup mGroupName;

    //性别
    @BindView(R.id.account_sex_layout)
    ViewGroup mGroupSex;

    //生日
    @BindView(R.id.account_birthday_layout)
    ViewGroup mGroupBirthday;

    //手机号
    @BindView(R.id.account_mobile_layout)
    ViewGroup mGroupMobile;

    //地区
    @BindView(R.id.account_area_layout)
    ViewGroup mGroupArea;

    //邮寄地址
    @BindView(R.id.account_address_layout)
    ViewGroup mGroupAddress;

    //个性签名
    @BindView(R.id.account_signature_layout)
    ViewGroup mGroupIntro;

    /**
     * Built by initTimePicker on each onCreateView; onClick checks it for null before showing it.
     */
    private TimePickerView pvTime;

    /**
     * The field values are copied one by one from the DB row into a separate entity. Edits here
     * therefore leave the row alone until saveEditUserInfo succeeds, and isCurrentUserInfoModified
     * can compare the two.
     */
    private UserEntity mCurrentUserInfo;

    /**
     * Set only from CityDataLoadedEvent; the area row opens the picker only while this is true.
     */
    private boolean mIsLoaded = false;

    /**
     * Region level passed to queryRegion when the area lists are not ready.
     */
    private int mLevel;

    /**
     * Cleared by uploadPic before each upload and set by uploadFile when it starts a token
     * refresh.
     */
    private boolean mTokenRefreshed;

    /**
     * Camera request. If no Intent comes back, onActivityResult crops AccountActivity.tempFile
     * instead.
     */
    public static final int REQUEST_CODE_CAMERA = 1000;

    /**
     * Gallery request; the picked Uri goes to the crop step.
     */
    public static final int REQUEST_SELECT_PICTURE = 1001;

    /**
     * Crop request started by startPhotoZoom; its result goes to handleCropResult.
     */
    public static final int REQUEST_CODE_CROP = 1002;
    /**
     * Inflated once in onCreate without being attached, and returned by every onCreateView.
     */
    View mMainView;

    /**
     * Province entries for the first picker column, filled by initJsonData from the asset JSON.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * City names per province, aligned by index with options1Items: entry i lists the cities of
     * options1Items.get(i). showCityPickerView reads the selected pair through this alignment.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the container with attachToRoot false uses it only for layout parameters, so the
        // view stays unattached until onCreateView returns it.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_account_info,
                (ViewGroup) getActivity().
                        findViewById(R.id.account_info_container), false);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // torn down and rebuilt.
        EventBus.getDefault().register(this);
        // Must run before any view code, because initView reads mCurrentUserInfo.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, mMainView);
        // The same mMainView is returned on every onCreateView call. If it is still attached to an
        // earlier parent, it is removed from that parent first, because a View that already
        // has a parent cannot be added to another one.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeView(mMainView);
        }
        // Each call rebuilds the toolbar, the rows, the birthday picker and the city lists on the
        // retained view.
        initToolbar();
        initView();
        initTimePicker();
        // Parses the province asset on the calling thread; its CityDataLoadedEvent posts set
        // mIsLoaded, which enables the area picker.
        initJsonData();
        return mMainView;
    }

    /**
     * Sets the page title and turns the left toolbar text into a back action.
     */
    private void initToolbar() {
        TextView tvTitle = (TextView) mMainView.findViewById(R.id.toolbar_tv_title);
        TextView tvLeft = (TextView) mMainView.findViewById(R.id.toolbar_left_tv);
        tvTitle.setText("个人资料");
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not save; pending edits stay only in mCurrentUserInfo.
                EventBus.getDefault().post(new FragmentChangeEvent(-1));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // A fresh entity is always created, so mCurrentUserInfo is non-null even when no DB row
        // exists for the saved uid.
        mCurrentUserInfo = new UserEntity();
        UserEntity tempEnity = DbManager.getInstance(getActivity()).queryUserInfoCard(SpManager.getSavedUid());
        if (tempEnity != null) {
            mCurrentUserInfo.setAvatar(tempEnity.getAvatar());
            mCurrentUserInfo.setNickname(tempEnity.getNickname());
            mCurrentUserInfo.setProvince(tempEnity.getProvince());
            mCurrentUserInfo.setCity(tempEnity.getCity());
            mCurrentUserInfo.setYear(tempEnity.getYear());
            mCurrentUserInfo.setMobile(tempEnity.getMobile());
            mCurrentUserInfo.setMonth(tempEnity.getMonth());
            mCurrentUserInfo.setDay(tempEnity.getDay());
            mCurrentUserInfo.setSex(tempEnity.getSex());
            mCurrentUserInfo.setAddress(tempEnity.getAddress());
            mCurrentUserInfo.setIntro(tempEnity.getIntro());
        }
        // The avatar, nickname and signature cached in SpManager are overwritten with these
        // values. When no row exists, they get whatever a new empty UserEntity returns.
        SpManager.saveAvatar(mCurrentUserInfo.getAvatar());
        SpManager.saveUserName(mCurrentUserInfo.getNickname());
        SpManager.setSignature(mCurrentUserInfo.getIntro());

    }

    /**
     * Fills every row from mCurrentUserInfo and routes all row clicks to onClick. Because it runs
     * on each onCreateView, the rows show the working copy rather than the DB row.
     */
    private void initView() {
        // No error drawable is set here, unlike setImageToView, which runs after an upload.
        Glide.with(this).load(mCurrentUserInfo.getAvatar()).asBitmap().into(mImgAvatar);

        mTvName.setText(mCurrentUserInfo.getNickname());
        mTvSex.setText(mCurrentUserInfo.getUserSexStr());
        mTvBirthday.setText(mCurrentUserInfo.getBirthDayStr());
        mTvMobile.setText(mCurrentUserInfo.getMobile());
        mTvArea.setText(mCurrentUserInfo.getAreaStr());
        mTvIntro.setText(mCurrentUserInfo.getIntro());
        // The stored address is the shipping entry's JSON; only its street is shown.
        ShippingEntity shipping = new Gson().fromJson(mCurrentUserInfo.getAddress(), ShippingEntity.class);
        mTvAddress.setText(shipping == null ? "" : shipping.getAddress());

        // All eight rows share one listener that switches on the view id.
        mGroupAvatar.setOnClickListener(this);
        mGroupName.setOnClickListener(this);
        mGroupSex.setOnClickListener(this);
        mGroupBirthday.setOnClickListener(this);
        mGroupMobile.setOnClickListener(this);
        mGroupArea.setOnClickListener(this);
        mGroupAddress.setOnClickListener(this);
        mGroupIntro.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Avatar and sex go to AccountActivity's pop dialog with codes 3 and 4. Nickname, mobile,
        // address and signature each post a FragmentChangeEvent with their own code. Birthday and
        // area open local pickers.
        switch (v.getId()) {
            case R.id.account_avatar_layout:
                ((AccountActivity) getActivity()).showPopDialog(3);
                break;
            case R.id.account_nickname_layout:
                EventBus.getDefault().post(new FragmentChangeEvent(1048581));
                break;
            case R.id.account_sex_layout:
                ((AccountActivity) getActivity()).showPopDialog(4);
                break;
            case R.id.account_birthday_layout:
                // The null check covers a click before initTimePicker has run, and the isShowing
                // check stops a second show on a double tap.
                if (pvTime != null && !pvTime.isShowing()) {
                    pvTime.show();
                }
                break;
            case R.id.account_mobile_layout:
                EventBus.getDefault().post(new FragmentChangeEvent(1048577));
                break;
            case R.id.account_area_layout:
                // If the lists are not ready, a region request is sent and a load-failure toast
                // shown. A later click opens the picker once a CityDataLoadedEvent(true) has
                // arrived.
                if (mIsLoaded) {
                    showCityPickerView();
                } else {
                    queryRegion(mLevel);
                    IToast.showShortToast("地区信息加载失败");
                }
                break;
            case R.id.account_address_layout:
                EventBus.getDefault().post(new FragmentChangeEvent(1048585));
                break;
            case R.id.account_signature_layout:
                EventBus.getDefault().post(new FragmentChangeEvent(1048584));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for all three requests.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                Uri selectedImage;
                // If the camera returns a Uri in the Intent, that image is cropped. Otherwise the
                // file held in AccountActivity.tempFile is cropped.
                if (data != null) {
                    selectedImage = data.getData();
                    startPhotoZoom(selectedImage);
                } else {
                    selectedImage = Uri.fromFile(((AccountActivity) getActivity()).tempFile);
                    startPhotoZoom(selectedImage);
                }
            } else if (requestCode == REQUEST_SELECT_PICTURE) {
                // A null Uri skips the crop step without any message.
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    startPhotoZoom(selectedImage);
                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                handleCropResult(data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserInfoChangedEvent(PersonInfoUpdateEvent event) {
        // Each type code updates one field of the working copy. Only types 0, 1 and 2 also refresh
        // a row here, because the pickers that post 4 and 7 set their own labels. Types 4 and 7
        // carry String arrays: [province, city] and [year, month, day].
        switch (event.getType()) {
            case 0:
                // Posted by uploadPic with the image bucket base URL followed by the uploaded key.
                mCurrentUserInfo.setAvatar((String) event.getUpdateObj());
                setImageToView((String) event.getUpdateObj());
                break;
            case 1:
                mCurrentUserInfo.setNickname((String) event.getUpdateObj());
                mTvName.setText(String.valueOf(event.getUpdateObj()));
                break;
            case 2:
                mCurrentUserInfo.setSex((int) event.getUpdateObj());
                // A value of 1 shows as male; every other value, including 0, shows as female.
                mTvSex.setText(1 == (int) event.getUpdateObj() ? "男" : "女");
                break;
            case 3:
                mCurrentUserInfo.setMobile((String) event.getUpdateObj());
                break;
            case 4:
                // Posted by showCityPickerView, which has already set mTvArea.
                String[] arrArea = (String[]) event.getUpdateObj();
                mCurrentUserInfo.setProvince(arrArea[0]);
                mCurrentUserInfo.setCity(arrArea[1]);
                break;
            case 5:
                // Stored as given. initView parses this value as ShippingEntity JSON when the page
                // is rebuilt.
                mCurrentUserInfo.setAddress((String) event.getUpdateObj());
                MyLog.print("updateAddress::" + (String) event.getUpdateObj());
                MyLog.print("updateAddress::" + event.getUpdateObj());
                break;
            case 6:
                mCurrentUserInfo.setIntro((String) event.getUpdateObj());
                break;
            case 7:
                // Posted by the birthday picker with DateUtil.getSplitDate after it has set
                // mTvBirthday.
                String[] arr = (String[]) event.getUpdateObj();
                mCurrentUserInfo.setYear(arr[0]);
                mCurrentUserInfo.setMonth(arr[1]);
                mCurrentUserInfo.setDay(arr[2]);
                break;
            // The type -1 event from saveEditUserInfo lands here and changes nothing in this
            // fragment.
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCityDataStateEvent(CityDataLoadedEvent event) {
        // The flag follows the latest event. A later false, from parseData or a failed
        // queryRegion, blocks the picker again until a true arrives.
        if (event.isLoaded()) {
            mIsLoaded = true;
        } else {
            mIsLoaded = false;
        }
        mIsLoaded = event.isLoaded();
    }

    public boolean isCurrentUserInfoModified() {
        // Reads the DB row again on each call. A missing row counts as modified; otherwise
        // UserEntity.isEntityEqual decides.
        UserEntity savedInfo = DbManager.getInstance(getActivity()).queryUserInfoCard(SpManager.getSavedUid());
        if (savedInfo == null) {
            return true;
        }
        return !savedInfo.isEntityEqual(mCurrentUserInfo);
    }

    protected void startPhotoZoom(Uri uri) {
        // A null Uri is only logged, and the crop Intent is still started with it.
        if (uri == null) {
            MyLog.print("The uri is not exist.");
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Requests a 1:1 crop scaled to 150x150. With return-data set, the bitmap comes back in
        // the "data" extra, which handleCropResult reads when the result has no Uri.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }


    protected void setImageToView(String url) {
        // Falls back to the default avatar drawable if the URL fails to load.
        Glide.with(this).load(url).asBitmap().error(R.drawable.default_account_avatar).into(mImgAvatar);
    }

    private void uploadPic(Uri uri) {
        // Cleared per upload so that uploadFile may refresh the token once for this picture.
        mTokenRefreshed = false;
        // dataType 2 selects the image token and bucket. The Uri is turned back into a file path
        // first.
        uploadFile(2, GetPathFromUri.getPath(getActivity(), uri), new UploadFileResultCallback() {

            @Override
            public void onSuccess(Object obj, String sucessPath) {
                // The new URL is cached in SpManager, and the type 0 event copies it into
                // mCurrentUserInfo. It reaches the server only when saveEditUserInfo runs.
                SpManager.saveAvatar(SpManager.getSavedBucketUrl("buckets_image") + sucessPath);
                EventBus.getDefault().post(new PersonInfoUpdateEvent(0, SpManager.getSavedAvatar()));
                IToast.showShortToast("头像已修改");
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(String errorMsg, int errorCod) {
                // Every upload failure, expired token or not, ends in this generic toast.
                IToast.showShortToast("failed ");
            }
        });
    }

    private void initTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1940, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2017, Calendar.DECEMBER, 31);
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label uses DateUtil.getTime, while the event carries the [year, month, day]
                // array from getSplitDate that the type 7 handler expects.
                mTvBirthday.setText(DateUtil.getTime(date));
                EventBus.getDefault().post(new PersonInfoUpdateEvent(7, DateUtil.getSplitDate(date)));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    private void showCityPickerView() {// 弹出城市选择器
        // A new picker is built on each call. options1 indexes the province and options2 the city
        // within it; options3 is not read.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvArea.setText(options1Items.get(options1).getName() + "-" + options2Items.get(options1).get(options2));
                EventBus.getDefault().post(new PersonInfoUpdateEvent(4, new String[]{options1Items.get(options1).getName(), options2Items.get(options1).get(options2)}));
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitText("确认")
                .setCancelText("取消")
                .setContentTextSize(20)
                .build();
        // Two lists give a two-column picker, which relies on options2Items staying index-aligned
        // with options1Items.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    @Deprecated
    private void handleServerResponse(BaseResult result) {
        // A null result is ignored; only an unsuccessful one shows its error message.
        if (result != null) {
            if (!result.isSuccess()) {
                IToast.showShortToast(result.getErrorMsg());
            }
        }
    }

    /**
     * The request is built from the working copy and has no mobile field. Only a successful result
     * writes the DB, so isCurrentUserInfoModified then returns false. It also posts -1 to leave
     * this page, as the toolbar back button does. A null body or an unsuccessful result shows a
     * failure message.
     */
    public void saveEditUserInfo() {
        EditUserInfoRequest editUserInfoRequest = new EditUserInfoRequest();
        editUserInfoRequest.setAvatar(mCurrentUserInfo.getAvatar());
        editUserInfoRequest.setNickname(mCurrentUserInfo.getNickname());
        editUserInfoRequest.setSex(mCurrentUserInfo.getSex());
        editUserInfoRequest.setYear(mCurrentUserInfo.getYear());
        editUserInfoRequest.setMonth(mCurrentUserInfo.getMonth());
        editUserInfoRequest.setDay(mCurrentUserInfo.getDay());
        editUserInfoRequest.setProvince(mCurrentUserInfo.getProvince());
        editUserInfoRequest.setCity(mCurrentUserInfo.getCity());
        editUserInfoRequest.setIntro(mCurrentUserInfo.getIntro());
        editUserInfoRequest.setAddress(mCurrentUserInfo.getAddress());
        LyApiHelper.getInstance().editUserCardinfo(editUserInfoRequest, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
                    IToast.showShortToast("保存成功");
                    DbManager.getInstance(getActivity()).updateUserCardInfo(SpManager.getSavedUid(), mCurrentUserInfo);
                    EventBus.getDefault().post(new FragmentChangeEvent(-1));
                    // Type -1 carries the whole saved entity rather than a single field.
                    EventBus.getDefault().post(new PersonInfoUpdateEvent(-1, mCurrentUserInfo));
                } else {
                    IToast.showShortToast("保存失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                IToast.showShortToast("保存失败");
            }
        });
    }

    @Deprecated
    private void queryRegion(int level) {
        // The body is checked only for an error message. CityDataLoadedEvent(true) is posted for
        // any response, and false only when the call itself fails.
        LyApiHelper.getInstance().queryRegion(level, new Callback<ProvinceCityJsonBean>() {
            @Override
            public void onResponse(Call<ProvinceCityJsonBean> call, Response<ProvinceCityJsonBean> response) {
                ProvinceCityJsonBean result = response.body();
                handleServerResponse(result);
                EventBus.getDefault().post(new CityDataLoadedEvent(true));
            }

            @Override
            public void onFailure(Call<ProvinceCityJsonBean> call, Throwable t) {
                EventBus.getDefault().post(new CityDataLoadedEvent(false));
            }
        });
    }

    /**
     * The token arrives encrypted in data and is decrypted before it is handed on. If the body is
     * null, tokenCallBack is never called, so the upload waiting on it stops without a failure
     * callback. If decryption throws, tokenCallBack receives an empty token.
     */
    private void getQiniuUploadTokenByType(String type, final TokenCallBack tokenCallBack) {
        LyApiHelper.getInstance().getQiniuuploadtoken(type, new Callback<TokenResultBean>() {
            @Override
            public void onResponse(Call<TokenResultBean> call, Response<TokenResultBean> response) {
                TokenResultBean result = response.body();
                if (result != null) {
                    String data = result.getData();
                    try {
                        AesUtils aesUtils = new AesUtils();
                        // The type string is passed back unchanged so the callback knows which
                        // bucket the token is for.
                        tokenCallBack.getUploadTypeToken(type, aesUtils.decrypt(data));
                        MyLog.e("AccountInfo", "getQiniuUploadByType() ---- >bucketToken received");
                    } catch (Exception e) {
                        e.printStackTrace();
                        tokenCallBack.getUploadTypeToken(type, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenResultBean> call, Throwable t) {
                // A failed request is only logged and tokenCallBack is not called, so the waiting
                // upload gets no callback.
                MyLog.e("AccountInfo", "CHatActivity---getQiniuUploadByType() onFailure()---->" + t.toString());
            }
        });
    }

    /**
     * Uploads a local file path under the cached token for dataType and reports the outcome
     * through callBack. On an expired-token status it fetches a new token and calls itself again.
     */
    private void uploadFile(final int dataType, final String url, final UploadFileResultCallback callBack) {
        // dataType 2 reads the image token and 3 the audio token. Any other value uploads with an
        // empty token.
        String token = "";
        if (2 == dataType) {
            token = SpManager.getSavedQiniuUploadTokenImage();
        } else if (3 == dataType) {
            token = SpManager.getSavedQiniuUploadTokenAudio();
        }
        // Utils.generateMd5FileName supplies the key to store under; Qiniu echoes the stored key
        // back in the response.
        uploadFileToQiniu(url, Utils.generateMd5FileName(), token, new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {
                //进度
                MyLog.e("AccountInfo", "upload avatar ----> percent ::: " + v);
                // v is a fraction from 0 to 1. For example, 0.427 becomes (int) 42.7 = 42, so the
                // value is truncated, not rounded.
                int percent = (int) (v * 100);
                callBack.onProgress(percent);
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    MyLog.e("AccountInfo", "Upload Success ----》info：：：" + info.toString() + " JSONObject:::" + response.toString());
                    try {
                        // A non-empty key calls onSuccess. An empty key calls neither onSuccess
                        // nor onFailure. A missing key makes getString throw JSONException, which
                        // is reported with code -1.
                        if (!TextUtils.isEmpty(response.getString("key"))) {
                            callBack.onSuccess(url, response.getString("key"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onFailure(e.toString(), -1);
                    }
                } else {
                    MyLog.e("AccountInfo", "Upload Fail ----》info：：：" + info.toString());
                    // Status 401, -4 and -5 are treated as an expired upload token. A new token
                    // for the matching bucket is fetched, stored in SpManager, and uploadFile runs
                    // again with the same file. The token is refreshed once per upload; a second
                    // such failure reports onFailure.
                    if ((401 == info.statusCode || info.statusCode == ResponseInfo.InvalidArgument || info.statusCode == ResponseInfo.InvalidToken) && !mTokenRefreshed) {  //上传token过期
                        mTokenRefreshed = true;
                        // Bucket name matching dataType, defaulting to image.
                        String bucketType = "image";
                        if (2 == dataType) {
                            bucketType = "image";
                        } else if (3 == dataType) {
                            bucketType = "audio";
                        }
                        MyLog.print(bucketType + "<-----bucketType ; getUploadTypeToken()---->");
                        getQiniuUploadTokenByType(bucketType, new TokenCallBack() {
                            @Override
                            public void getMsgDownLoadToken(Object imgMsg, String urlToken) {

                            }

                            @Override
                            public void getUploadTypeToken(String type, String urlToken) {
                                // An empty token ends the chain here and reports onFailure.
                                if (!TextUtils.isEmpty(urlToken)) {
                                    // The new token is stored under the same dataType, so the
                                    // retried uploadFile reads it from SpManager.
                                    if (2 == dataType) {
                                        SpManager.saveQiniuUploadTokenImage(urlToken);
                                    } else if (3 == dataType) {
                                        SpManager.saveQiniuUploadTokenAudio(urlToken);
                                    }
                                    // Retries with the same file path and callback.
                                    uploadFile(dataType, url, callBack);
                                    MyLog.print(type + "<-----type ; getUploadTypeToken()---->");
                                } else {
                                    callBack.onFailure(info.toString(), -2);
                                }
                            }
                        });
                    } else {
                        // -2 marks an upload failure, as against -1 for a bad response body.
                        callBack.onFailure(info.toString(), -2);
                    }
                }
            }
        });
    }

    /**
     * 上传文件到七牛
     * uploadManager.put(data, key, token, upCompletionHandler, options)
     *
     * @param data               要上传的本地文件
     * @param severFileName      保存在七牛后的文件名
     * @param uploadToken        上传凭证，七牛服务器用它来保证上传文件的安全性
     * @param progressHandler    传输状态回调
     * @param upCompletionHandler   完成后的回调
     */
    private void uploadFileToQiniu(String data, String severFileName, String uploadToken,
                                  final UpProgressHandler progressHandler,
                                  UpCompletionHandler upCompletionHandler) {
        // Uses the shared upload manager on BbylApplication. UploadOptions gets only a progress
        // handler, which logs each update before forwarding it.
        BbylApplication.uploadManager.put(data, severFileName, uploadToken, upCompletionHandler,
                new UploadOptions(null, null, false, new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        Log.i("qiniu", key + ": " + percent);
                        progressHandler.progress(key, percent);
                    }
                }, null));
    }

    /**
     * Builds both picker lists from the province asset.
     */
    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        GetJsonDataUtil getJsonDataUtil=new GetJsonDataUtil();
        // Reads province.json from assets as one string, which parseData turns into the province
        // list.
        String JsonData = getJsonDataUtil.getJson(getActivity(),"province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For each province, its city names are appended to options2Items in the same order as
        // options1Items. Each city's area names are also collected into a nested list.
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {

                    for (int d=0; d<jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            // Posted once per province from the first iteration on. An empty province list posts
            // nothing here.
            EventBus.getDefault().post(new CityDataLoadedEvent(true));

        }




    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // Converts the array one element at a time with Gson. Any exception stops the loop, posts
        // CityDataLoadedEvent(false) and returns the entries parsed so far, so unreadable JSON
        // yields an empty list.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CityDataLoadedEvent(false));
        }
        return detail;
    }

    /**
     * @param uri       要压缩的图片路径
     * @param zipResult 输出参数
     */
    private void zipSelectPhotos(String uri, final ZipCallBack<String> zipResult) {
        // Both callers pass a file path here.
        MyLog.print("start zip" + " uri ::: " + uri.toString());
        // Luban compresses the single image into the image folder under
        // TheValueOnAll.SD_ROOT_PATH; ignoreBy(100) leaves files under 100 KB uncompressed.
        Luban.with(getActivity())
                .load(Arrays.asList(uri))
                .ignoreBy(100)
                .setTargetDir(TheValueOnAll.SD_ROOT_PATH + "image")
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        //开始压缩

                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        zipResult.onFinish(file.getAbsolutePath());

                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调
                        zipResult.onError(e.toString());
                    }
                }).launch();//启动压缩

    }

    /**
     * Turns a crop result into a local file path and passes it to zipAndUpload.
     */
    private void handleCropResult(@NonNull final Intent result) {
        // A result with a Uri is used directly. Otherwise the bitmap from the "data" extra is
        // first saved as avatar_<uid>.jpg.
        if (result.getData() != null) {
            String filePath = GetPathFromUri.getPath(getActivity(), result.getData());
            MyLog.print("start zip path ::: " + filePath);
            zipAndUpload(filePath);
        } else {
            Bitmap bitmap = (Bitmap) result.getParcelableExtra("data");
            if (bitmap != null) {
                String fileName = "avatar_" + SpManager.getSavedUid() + ".jpg";
                Utils.onSaveBitmap(bitmap, getActivity(), fileName, new OnSaveFileCallBack() {
                    @Override
                    public void onSaveSuccess(String pathString) {
                        zipAndUpload(pathString);
                    }

                    @Override
                    public void onFailure(int errorCod, String errorMsg) {

                        // If saving fails, or no bitmap came back, the fallback is
                        // AccountActivity.tempFile, the same file onActivityResult uses for camera
                        // results.
                        zipAndUpload(((AccountActivity) getActivity()).tempFile.getAbsolutePath());
                    }
                });
            } else {

                zipAndUpload(((AccountActivity) getActivity()).tempFile.getAbsolutePath());
            }
        }
    }

    /**
     * Compression errors show a message, and nothing is uploaded.
     */
    private void zipAndUpload(String patg) {
        // Compresses first, then uploads the compressed file as the new avatar through uploadPic.
        zipSelectPhotos(patg, new ZipCallBack<String>() {
            @Override
            public void onFinish(String zipPathResult) {
                uploadPic(Uri.fromFile(new File(zipPathResult)));
            }

            @Override
            public void onError(String error) {
                IToast.showShortToast("头像修改失败");
            }
        });
    }
}
