/*
 * Signs in as the seeded role-4 user, edits each profile field through AccountActivity's sub-forms
 * and pickers, uploads an avatar and rebinds the phone, then saves and exits. The result is
 * checked twice: in the server's stored user 1000, and in a fresh AccountActivity reopened from a
 * new home screen.
 */
package com.telvinix.university.account;

import static com.telvinix.university.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.AccountActivity;
import com.telvinix.university.ui.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** The role-4 user edits the profile on AccountActivity and saves it with editcard/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.get(); // before the Application starts, so its upload host points here
    }

    @After
    public void closeScreensAndRestoreSeedUser() throws Exception {
        // Screens are destroyed before the reset, and the reset restores user 1000 because this
        // test changes its mobile to 13800000044 while the other tests sign in with 13800000004
        // and assert that number.
        closeAll();
        AppServer.get().resetUser(1000);
    }

    @Test
    public void editsEveryFieldUploadsAvatarAndSaves() throws Exception {
        AccountActivity a = openAccount(signInToHome("13800000004"));
        assertEquals("林同学", text(a, R.id.person_nickname_text));

        click(a, R.id.account_nickname_layout);
        type(a, R.id.new_account_name, "林小同");
        // Each sub-form is confirmed with the toolbar's right button before the next row is
        // opened.
        click(a, R.id.toolbar_right_tv);
        click(a, R.id.account_signature_layout);
        type(a, R.id.new_account_signature, "每天进步一点");
        click(a, R.id.toolbar_right_tv);
        Screens.waitFor(500);
        click(a, R.id.account_address_layout);
        type(a, R.id.account_address_edit_name, "林小同");
        type(a, R.id.account_address_edit_phone, "13900000000");
        type(a, R.id.account_address_edit_address, "天河路1号");
        click(a, R.id.modify_account_address_edit_area);
        // Province index 2 sets the shipping address area, which the reopened editor later shows
        // as "广东省-广州市".
        pick(2);
        click(a, R.id.toolbar_right_tv);
        Screens.waitFor(500);

        click(a, R.id.account_sex_layout);
        tapInDialog("男");
        click(a, R.id.account_birthday_layout);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 9 is October and the reopened editor shows
        // "1999-10-01".
        date.updateDate(1999, 9, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(a, R.id.account_area_layout);
        // Index 3 in the same kind of picker gives "浙江省-杭州市" for the profile's own area row.
        pick(3);
        assertEquals("浙江省-杭州市", text(a, R.id.person_area_text));

        avatarFromGallery(a); // getuploadtoken/, then the Qiniu form upload
        assertEquals("头像已修改", toast());

        click(a, R.id.account_mobile_layout);
        type(a, R.id.fragment_sign_phone_edit_number, "13800000044");
        click(a, R.id.fragment_sign_phone_send);
        Screens.idle(300);
        // The code is read from the test server for the new number, as the user would read the
        // sms.
        type(a, R.id.fragment_sign_phone_edit_code, AppServer.get().smsCode("13800000044"));
        click(a, R.id.fragment_sign_phone_button);
        Screens.idle(300);
        assertEquals("手机号已成功换绑", toast());
        back(a);

        // The left toolbar button asks before leaving; choosing "保存并退出" saves the profile and
        // finishes the screen.
        click(a, R.id.toolbar_left_tv);
        tapInDialog("保存并退出");
        Screens.idle(500);
        assertEquals("保存成功", toast());
        assertTrue(a.isFinishing());

        JsonObject u = AppServer.get().user(1000);
        assertEquals("林小同", u.get("nickname").getAsString());
        assertEquals("每天进步一点", u.get("intro").getAsString());
        assertEquals(1, u.get("sex").getAsInt());
        assertEquals("13800000044", u.get("mobile").getAsString());
        assertEquals("天河路1号", u.getAsJsonObject("shipping_address").get("address").getAsString());
        String avatar = u.get("avatar").getAsString();
        // The avatar must be a URL under the test server's files/ path, and reading it back proves
        // the upload stored real bytes.
        assertTrue(avatar, avatar.startsWith(AppServer.get().baseUrl() + "files/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // cardinfo/ now returns the saved values: the home screen reloads them and the editor shows them
        AccountActivity again = openAccount(start(new Intent(a, MainActivity.class)));
        assertEquals("林小同", text(again, R.id.person_nickname_text));
        assertEquals("男", text(again, R.id.person_sex_text));
        assertEquals("1999-10-01", text(again, R.id.person_birth_text));
        assertEquals("浙江省-杭州市", text(again, R.id.person_area_text));
        assertEquals("13800000044", text(again, R.id.person_mobile_text));
        click(again, R.id.account_address_layout);
        // The shipping address keeps its own area, separate from the profile area chosen later.
        assertEquals("广东省-广州市", text(again, R.id.modify_account_address_edit_area));
    }

    /** Chooses a province (its first city) in the city picker and confirms. */
    private static void pick(int province) {
        // The picker's custom view holds a row whose first child is the province NumberPicker;
        // setting its value leaves the city at its first entry.
        ViewGroup custom = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        ((NumberPicker) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setValue(province);
        tapInDialog("确认");
    }
}
