/*
 * Account settings host that shows AccountInfoFragment first and swaps edit fragments into
 * account_info_container when an EventBus FragmentChangeEvent arrives. The back key is turned into
 * such events. From an edit fragment it posts the id handled by the info-fragment case; from the
 * info fragment it posts -1, which shows a save-or-discard dialog when info was modified or
 * otherwise finishes. As DialogInteractListener it gets choices from that dialog and from a popup
 * for photo source or gender, then starts the camera or gallery or posts a PersonInfoUpdateEvent.
 * Activity results are forwarded to the fragment held in currentFragment.
 */
package com.telvinix.university.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.telvinix.university.R;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.event.FragmentChangeEvent;
import com.telvinix.university.event.PersonInfoUpdateEvent;
import com.telvinix.university.ui.fragment.AccountInfoFragment;
import com.telvinix.university.ui.fragment.ModifyAddressFragment;
import com.telvinix.university.ui.fragment.ModifyNameFragment;
import com.telvinix.university.ui.fragment.ModifySignatureFragment;
import com.telvinix.university.ui.fragment.SignPhoneFragment;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.widget.CommonEditAlertDialog;
import com.telvinix.university.widget.DialogInteractListener;
import com.telvinix.university.widget.PopupDialog;

import java.io.File;
import java.io.IOException;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseActivity implements DialogInteractListener {

    private CommonEditAlertDialog mExitAlertDialog;
    public Fragment currentFragment;
    ModifyNameFragment modifyNameFragment;
    ModifySignatureFragment modifySignatureFragment;
    ModifyAddressFragment modifyAddressFragment;
    SignPhoneFragment modifySignPhoneFragment;

    AccountInfoFragment mAccountInfoFragment;
    private PopupDialog mPopMenuDialog;
    /**
     * Both values are fixed when the activity is constructed from the saved uid; the camera writes
     * its photo to tempFile, whose Uri is passed as EXTRA_OUTPUT.
     */
    String filename = "avatar_" + SpManager.getSavedUid() + ".jpg";
    public File tempFile = new File(new File(TheValueOnAll.SD_ROOT_PATH + "image" + File.separator), filename);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Registered here and unregistered in onDestroy, so FragmentChangeEvents, including those
        // posted by dispatchKeyEvent, reach onMessageEvent for the activity's whole life.
        EventBus.getDefault().register(this);

        mAccountInfoFragment = new AccountInfoFragment();

        // currentFragment must track the shown fragment: switchContent skips a switch to it,
        // dispatchKeyEvent tests it to choose the back action, and onActivityResult forwards
        // results to it.
        currentFragment = mAccountInfoFragment;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.account_info_container, mAccountInfoFragment);
        // The first fragment is added without a back-stack entry; commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        fragmentTransaction.commitAllowingStateLoss();

        initAlertDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentChangeEvent event) {
        // Each case creates its fragment only once and reuses it later; the tag passed to
        // switchContent also becomes the back-stack entry name.
        switch (event.getCurrentFragmentId()) {

            case 1048581:
                if (modifyNameFragment == null) {
                    modifyNameFragment = new ModifyNameFragment();
                }

                switchContent(modifyNameFragment, "modifyNameFragment");

                break;


            case 1048584:
                if (null == modifySignatureFragment) {
                    modifySignatureFragment = new ModifySignatureFragment();
                }

                switchContent(modifySignatureFragment, "modifySignatureFragment");
                break;

            case 1048585:

                if (modifyAddressFragment == null) {
                    modifyAddressFragment = new ModifyAddressFragment();
                }
                switchContent(modifyAddressFragment, "ModifyAddressFragment");
                break;

            case 1048580:
                if (mAccountInfoFragment == null) {
                    mAccountInfoFragment = new AccountInfoFragment();
                }
                switchContent(mAccountInfoFragment, "mAccountInfoFragment");
                break;

            case 1048577:

                if (modifySignPhoneFragment == null) {
                    modifySignPhoneFragment = new SignPhoneFragment();
                }
                switchContent(modifySignPhoneFragment, "SignPhoneFragment");
                break;

            // With unsaved changes in the info fragment, a visible dialog is dismissed before
            // showing it again so it is not added twice; with no changes, or no info fragment, the
            // activity simply finishes.
            case -1:

                if (mAccountInfoFragment != null && mAccountInfoFragment.isCurrentUserInfoModified()) {
                    if (mExitAlertDialog == null) {
                        initAlertDialog();
                    }

                    if (mExitAlertDialog.isVisible()) {
                        mExitAlertDialog.dismiss();
                    }

                    mExitAlertDialog.show(getFragmentManager(), "");
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing while finishing, for a null target or for the fragment already shown; otherwise
     * it replaces the container content, records the switch under tag on the back stack and
     * updates currentFragment.
     */
    public void switchContent(Fragment to, String tag) {
        if (isFinishing()) {
            return;
        }
        if (currentFragment != to && to != null) {
            currentFragment = to;

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.account_info_container, to, tag);
            transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 初始化弹窗
     */
    private void initAlertDialog() {
        // Type 13 is what onUserChoice checks to know a choice came from this dialog, and the left
        // label is the exact string compared there to save.
        mExitAlertDialog = new CommonEditAlertDialog.Builder()
                .setType(13)
                .setContent("是否保存更改？")
                .setLeft("保存并退出")
                .setRight("舍弃更改")
                .build();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up events of the back key are consumed, but only ACTION_DOWN acts, so one
        // press posts one event. For example, with modifyNameFragment shown, back posts
        // FragmentChangeEvent(1048580), and onMessageEvent switches to mAccountInfoFragment.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }

            // Edit fragments that were never created are null and can't equal currentFragment,
            // which onCreate sets to a non-null fragment.
            if (currentFragment == modifyNameFragment || currentFragment == modifySignatureFragment || currentFragment == modifyAddressFragment
                    || currentFragment == modifySignPhoneFragment) {
                EventBus.getDefault().post(new FragmentChangeEvent(1048580));
                return true;
            }


            if (currentFragment == mAccountInfoFragment) {
                EventBus.getDefault().post(new FragmentChangeEvent(-1));
                return true;
            }
        }

        // Other keys keep the default handling, and so does back when currentFragment matches none
        // of the checks above.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results go to whichever fragment is showing.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds a new PopupDialog whose arguments list camera and gallery items for type 3 or the two
     * gender items for type 4; any other type leaves the bundle empty.
     */
    private Bundle initPopMenu(int type) {
        mPopMenuDialog = new PopupDialog();
        Bundle bundle = new Bundle();

        if (3 == type) {
            bundle.putInt("item_type", 3);
            bundle.putString("item_header", "更多");
            bundle.putString("item_footer", "取消");
            bundle.putBoolean("is_footer_enable", true);
            bundle.putBoolean("is_header_enable", false);
            bundle.putStringArray("items_array", new String[]{"相机", "从相册选照片"});
        } else if (4 == type) {
            bundle.putInt("item_type", 4);
            bundle.putString("item_header", "性别");
            bundle.putString("item_footer", "取消");
            bundle.putBoolean("is_footer_enable", true);
            bundle.putBoolean("is_header_enable", false);
            bundle.putStringArray("items_array", new String[]{"男", "女"});
        }

        mPopMenuDialog.setArguments(bundle);
        return bundle;
    }

    public void showPopDialog(int type) {
        // A dialog is built only when none is held, and dismissPopDialog clears it after each
        // choice or header or footer click. So the next call builds one for the requested type,
        // while a still-held dialog is shown again with its old items.
        if (mPopMenuDialog == null) {
            initPopMenu(type);
        }
        mPopMenuDialog.show(getSupportFragmentManager(), "avatar");
    }

    private void dismissPopDialog() {
        if (mPopMenuDialog != null) {
            mPopMenuDialog.dismiss();
            mPopMenuDialog = null;
        }
    }

    @Override
    public void onUserChoice(int type, String name) {
        // For the exit dialog, the left label delegates saving to the info fragment, and any other
        // label finishes without saving.
        if (13 == type) {
            if ("保存并退出".equals(name)) {
                mAccountInfoFragment.saveEditUserInfo();
            } else {
                finish();
            }
        } else if (3 == type
                || 4 == type) {
            if ("相机".equals(name)) {
                selectPicFromCamera();
            } else if ("从相册选照片".equals(name)) {
                pickFromGallery();
            } else if ("男".equals(name)) {
                EventBus.getDefault().post(new PersonInfoUpdateEvent(2, 1));
            } else if ("女".equals(name)) {
                EventBus.getDefault().post(new PersonInfoUpdateEvent(2, 2));
            }
            dismissPopDialog();
        }
    }

    @Override
    public void onClickHeader(View v) {
        dismissPopDialog();
    }

    @Override
    public void onClickFooter(View v) {
        dismissPopDialog();
    }

    public void selectPicFromCamera() {

        // Without external storage the user gets a toast and no camera is started.
        if (!CommonUtils.isExitsSdcard()) {
            IToast.showShortToast(getResources().getString(R.string.sd_card_does_not_exist));
            return;
        }
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                tempFile.getParentFile().mkdirs();
            } else {
                tempFile.getParentFile().mkdirs();
            }
            // Creates the parent folder and an empty target file; an IOException is only printed,
            // and the camera is still launched afterwards.
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The result returns with REQUEST_CODE_CAMERA and is passed on to the current fragment by
        // onActivityResult; the photo itself is written to tempFile rather than into the returned
        // intent.
        startActivityForResult(

                new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(
                                MediaStore.EXTRA_OUTPUT,

                                Uri.fromFile(tempFile)),
                AccountInfoFragment.REQUEST_CODE_CAMERA);
    }

    private void pickFromGallery() {
        //从相册选取照片，缺少存储权限时先申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(
                    getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                PermissionGen.with(this)
                        .addRequestCode(100)
                        .permissions(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.WAKE_LOCK,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request();
            } else {
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The chosen image returns with REQUEST_SELECT_PICTURE and onActivityResult passes
                // it on to the current fragment.
                startActivityForResult(intent, AccountInfoFragment.REQUEST_SELECT_PICTURE);
            }
        } else {
            // Below API 21 the gallery picker opens straight away without any permission check.
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(intent, AccountInfoFragment.REQUEST_SELECT_PICTURE);
        }

    }
}
